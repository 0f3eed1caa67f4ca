package com.drabevex.eos.util;

import android.os.StatFs;

import java.io.File;

public class StorageSpace {

	/**
	 * Returns the amount of available storage space on the file system
	 * containing the given path.
	 * 
	 * @param  path  A path to a file/directory.
	 * @return The amount of available storage space in bytes.
	 */
	public static long getAvailableBytes(File path) {
		StatFs stat = new StatFs(path.getPath());
		long blockSize = stat.getBlockSize();
		long availableBlocks = stat.getAvailableBlocks();
		// Both values are widened to long before multiplying. For example, 4096 × 1,000,000 =
		// 4,096,000,000, which exceeds the int range.
		return blockSize * availableBlocks;
	}
	
}
