/*
 * Static helpers for an Android game client, with no shared state, so calls can come in any order.
 * Most of the helpers map small integer codes (job, colour type, slot, element and so on) to
 * resource ids, returning a fallback id, 0 or -1 for codes they do not know. The icon loaders read
 * GIF files from the app's private file storage and fall back to a bundled drawable. Other helpers
 * build HTML font-tag strings, turn times and durations into text, hash data with MD5, pack bytes,
 * extract zip archives, and resize or release view trees. Some overloads delegate to each other:
 * createDialog by resource id goes to the string version, loadBaseIcon and the one-argument icon
 * loaders go to the versions taking a default, and toDays(String) goes to parseRemainingMillis.
 */
package com.drabevex.eos.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.drabevex.eos.R;
import com.drabevex.eos.view.WeakViewAdapter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Has no fields, so each method depends only on its arguments and the Context or View passed in.
 */
public class GameUtil {
  
  /**
   * Job codes 1 to 6 each get a name string; any other code, including 0 and negatives, gets the
   * placeholder string resource.
   */
  public static int getJobNameRes(int job) {
    int res;
    switch (job) {
      case 1:
        res = R.string.jobname_rogue;
        break;
      case 2:
        res = R.string.jobname_guardian;
        break;
      case 3:
        res = R.string.jobname_sorceress;
        break;
      case 4:
        res = R.string.jobname_warrior;
        break;
      case 5:
        res = R.string.jobname_archer;
        break;
      case 6:
        res = R.string.jobname_warlock;
        break;
      
      default:
        res = R.string.temp;
        break;
    }
    return res;
  }
  
  /**
   * Returns 0 for any size not in the list below (for example 3) and for job codes outside 1 to 6.
   */
  public static int getJobIconRes(int size, int job) {
    // 0 : tabbar,
    // 1 : 102x102,
    // 2 : 90x90,
    // 4 : 100x100
    
    if (0 == size) {
      switch (job) {
        case 1:
          return R.drawable.tabbar_job_ro;
          
        case 2:
          return R.drawable.tabbar_job_gu;
          
        case 3:
          return R.drawable.tabbar_job_so;
          
        case 4:
          return R.drawable.tabbar_job_wa;
          
        case 5:
          return R.drawable.tabbar_job_ar;
          
        case 6:
          return R.drawable.tabbar_job_wl;
      }
    } else if (1 == size) {
      switch (job) {
        case 1:
          return R.drawable.job_ro_102x102;
          
        case 2:
          return R.drawable.job_gu_102x102;
          
        case 3:
          return R.drawable.job_so_102x102;
          
        case 4:
          return R.drawable.job_wa_102x102;
          
        case 5:
          return R.drawable.job_ar_102x102;
          
        case 6:
          return R.drawable.job_wl_102x102;
      }
    } else if (2 == size) {
      switch (job) {
        case 1:
          return R.drawable.job_ro_90x90;
          
        case 2:
          return R.drawable.job_gu_90x90;
          
        case 3:
          return R.drawable.job_so_90x90;
          
        case 4:
          return R.drawable.job_wa_90x90;
          
        case 5:
          return R.drawable.job_ar_90x90;
          
        case 6:
          return R.drawable.job_wl_90x90;
      }
    } else if (4 == size) {
      switch (job) {
        case 1:
          return R.drawable.job_ro_100x100;
          
        case 2:
          return R.drawable.job_gu_100x100;
          
        case 3:
          return R.drawable.job_so_100x100;
          
        case 4:
          return R.drawable.job_wa_100x100;
          
        case 5:
          return R.drawable.job_ar_100x100;
          
        case 6:
          return R.drawable.job_wl_100x100;
      }
    }
    return 0;
  }
  
  public static int getContainerWidth(Context context) {
    // getWidth reports raw pixels of the default display, so this width is in pixels and can be
    // compared with the dip value converted below.
    WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    Display wdDisplay = wm.getDefaultDisplay();
    // customized width: (display width - 112) / 6, at least 44dip
    int defaultWidth = 44;
    int dimen;
    int width;
    DisplayMetrics metrics = context.getResources().getDisplayMetrics();
    // Converts 44dip to pixels for this screen density; for example, at density 2.0 the minimum
    // becomes 88px.
    dimen =
        (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, defaultWidth,
            metrics);
    // A 720px wide display gives (720 - 112) / 6 = 101px with integer division; at density 2.0
    // that beats the 88px minimum and is returned.
    width = ((wdDisplay.getWidth() - 112) / 6);
    LogUtil.warn("getwDisplay", "default container width -> " + dimen
        + " customized value : " + width);
    return width >= dimen ? width : dimen;
  }
  
  /**
   * Returns the index of the checked element of a RadioGroup. (Actually,
   * returns index of RadioButton)
   * 
   * @param group
   *          RadioGroup target
   * @return -1 if none of the elements is checked
   */
  public static int getCheckedIndex(RadioGroup group) {
    // The returned index counts every child, so a non-RadioButton child placed before the buttons
    // shifts the index of each button after it.
    int childs = group.getChildCount();
    for (int i = 0; i < childs; i++) {
      View v = group.getChildAt(i);
      if (v != null && v instanceof RadioButton
          && ((RadioButton) v).isChecked())
        return i;
    }
    
    return -1;
  }
  
  /**
   * Expects "yyyy-MM-dd HH:mm:ss" and returns the time until that moment, which is negative once
   * it has passed. Null input or input without exactly one space returns 0; a non-numeric or
   * missing field throws.
   */
  public static long parseRemainingMillis(String str) {
    if (str == null)
      return 0;
    String[] datetime = str.split(" ");
    if (datetime.length != 2)
      return 0;
    String date = datetime[0];
    String time = datetime[1];
    // parse date
    String[] ymd = date.split("-");
    int year = Integer.valueOf(ymd[0]);
    // Calendar months are zero-based, so "03" becomes 2 for March.
    int month = Integer.valueOf(ymd[1]) - 1;
    int day =
        ymd[2].length() == 0 ? 0 : Integer.valueOf(ymd[2]);
    // parse time
    String[] hms = time.split(":");
    int hour = Integer.valueOf(hms[0]);
    int minute = Integer.valueOf(hms[1]);
    int second = Integer.valueOf(hms[2]);
    
    // The constructor reads the fields in the device's default time zone, so the same string gives
    // different instants on devices set to different zones.
    Calendar cal = new GregorianCalendar(year, month, day, hour, minute, second);
    return cal.getTimeInMillis() - System.currentTimeMillis();
  }
  
  /**
   * A resource id of 0 means no text: the string stays null, and the String overload then leaves
   * that part of the builder unset.
   */
  public static Builder createDialog(Context context, int title, int message) {
    String messageStr = null;
    String titleStr = null;
    
    if (title != 0) {
      titleStr = context.getString(title);
    }
    if (message != 0) {
      messageStr = context.getString(message);
    }
    return createDialog(context, titleStr, messageStr);
  }
  
  /**
   * Title and message are set only when non-empty, so empty strings leave the dialog with no title
   * or message area rather than a blank one.
   */
  public static Builder createDialog(Context context, String title,
      String message) {
    Builder build = new AlertDialog.Builder(context);
    if (title != null && title.length() != 0) {
      build.setTitle(title);
    }
    
    if (message != null && message.length() != 0) {
      build.setMessage(message);
    }
    
    return build;
  }
  
  /**
   * Loads the skill icon related to the given skill id
   * 
   * @param skillId
   *          SkillId of the target skill
   * @return Bitmap created by given skill id. If the icon is not found, it
   *         returns a bitmap of default icon.
   */
  public static Bitmap loadSkillIcon(Context context, int skillId) {
    return loadSkillIcon(context, skillId, R.drawable.icon_item_nofind);
  }
  
  /**
   * Loads the skill icon related to the given skill id
   * 
   * @param skillId
   *          SkillId of the target skill
   * @param defId
   *          Default resource id of a drawable
   * @return Bitmap created by given skill id. If the icon is not found, it
   *         returns a bitmap of default icon.
   */
  public static Bitmap loadSkillIcon(Context context, int skillId, int defId) {
    Bitmap bmp = null;
    // The icon is read from the app's private files directory; an open failure (for example a
    // missing file) throws IOException, and the catch below decodes the bundled drawable defId
    // instead.
    String imgPath = "ICON_SKILL_" + skillId + ".gif";
    
    try {
      FileInputStream fil = context.openFileInput(imgPath);
      try {
        bmp = BitmapFactory.decodeStream(fil);
      } finally {
        fil.close();
      }
    } catch (IOException ex) {
      LogUtil.warn((Object) "getSkillImgId", "UNKonwid->" + skillId);
      bmp = BitmapFactory.decodeResource(context.getResources(), defId);
    }
    return bmp;
  }
  
  public static String applyColorToFormat(int colorId, String src) {
    // Newlines become <br> first, so the result is meant for an HTML renderer. The split pattern
    // escapes the placeholder because $ is special in regular expressions.
    String currentValue = src.replaceAll("\n", "<br>");
    String[] splited = currentValue.split("\\%1\\$s");
    // Only when the placeholder has text after it does split return two or more parts. "Gain %1$s
    // gold" becomes "Gain <font color=N>%1$s</font> gold", while "Gain %1$s" splits to one part
    // (split drops trailing empty strings) and is returned without a font tag.
    if (splited.length > 1) {
      StringBuilder builder = new StringBuilder(splited[0]);
      String colorPh = "%1$s";
      
      // The colour is written as a decimal integer, the same value the caller passed in.
      builder.append("<font color=").append(String.valueOf(colorId)).append(">")
          .append(colorPh).append("</font>").append(splited[1]);
      currentValue = builder.toString();
    }
    return currentValue;
  }
  
  public static String applyColorToIntFormat(int colorId, String src) {
    String currentValue = src.replaceAll("\n", "<br>");
    String[] splited = currentValue.split("\\%1\\$d");
    if (splited.length > 1) {
      StringBuilder builder = new StringBuilder(splited[0]);
      String colorPh = "%1$d";
      
      builder.append("<font color=").append(String.valueOf(colorId)).append(">")
          .append(colorPh).append("</font>").append(splited[1]);
      currentValue = builder.toString();
    } else if (splited.length == 1) {
      StringBuilder builder = new StringBuilder(splited[0]);
      String colorPh = "%1$d";
      
      builder.append("<font color=").append(String.valueOf(colorId)).append(">")
          .append(colorPh).append("</font>");
      currentValue = builder.toString();
    }
    return currentValue;
  }
  
  public static String formatMillisAsSeconds(long millis) {
    // Integer division already truncates toward zero, so 1999 becomes "1" and -1500 becomes "-1";
    // the floor call does not change the result.
    long sec = millis / 1000;
    // The "#" pattern prints the whole number with no grouping separators and no decimals.
    DecimalFormat format = new DecimalFormat("#");
    return format.format(Math.floor(sec));
  }
  
  public static String md5Hex(String message) {
    try {
      MessageDigest md =
          MessageDigest.getInstance("MD5");
      // getBytes uses the platform default charset, so non-ASCII input hashes differently if the
      // charset differs.
      byte[] digest = md.digest(message.getBytes());
      StringBuilder captcha_sb = new StringBuilder();
      for (byte b : digest) {
        // Adding 0x100 and dropping the first hex digit pads each byte to two digits: byte 0x0a
        // becomes 0x10a, then "10a", then "0a".
        captcha_sb.append(Integer.toString((b & 0xff) + 0x100, 16)
            .substring(1));
      }
      return captcha_sb.toString();
    } catch (NoSuchAlgorithmException e) {
      e.printStackTrace();
    }
    // Reached only when MD5 is unavailable, so callers get an empty string instead of an
    // exception.
    return "";
  }
  
  /**
   * Both content and suffix have newlines turned into <br>, and both must be non-null. For
   * example, wrapColored(c, "Hi", "!") gives "<font color=c>Hi</font>!".
   */
  public static String wrapColored(int color, String content, String suffix) {
    StringBuilder builder = new StringBuilder("<font color=");
    builder.append(String.valueOf(color)).append(">")
        .append(content.replaceAll("\n", "<br>")).append("</font>")
        .append(suffix.replaceAll("\n", "<br>"));
    return builder.toString();
  }
  
  public static String lowThreeDigits(long day) {
    // The remainder keeps the sign of the input: 12345 gives "345" and -12345 gives "-345".
    int ret = (int) (day % 1000);
    return String.valueOf(ret);
  }

  /** Gold part of a money value kept in silver, at 1000 silver per gold. */
  public static long goldPart(long money) {
    return money / 1000;
  }

  /** Silver part of a money value kept in silver, e.g. 12345 -> 345. */
  public static long silverPart(long money) {
    return money % 1000;
  }
  
  /**
   * Walks the tree depth-first and drops backgrounds and image drawables, so the bitmaps behind
   * them are no longer held by these views.
   */
  public static void releaseView(View aView) {
    if (aView != null) {
      aView.setBackgroundDrawable(null);
      if (aView instanceof ViewGroup) {
        ViewGroup vGroup = (ViewGroup) aView;
        int count = vGroup.getChildCount();
        for (int i = 0; i < count; i++) {
          releaseView(vGroup.getChildAt(i));
        }
        // AdapterView does not support removeAllViews and throws if it is called, so its children
        // are released but left attached.
        if (!(aView instanceof AdapterView))
          vGroup.removeAllViews();
      } else if (aView instanceof ImageView) {
        ((ImageView) aView).setImageDrawable(null);
      }
      if (aView instanceof AbsListView) {
        ListAdapter adapter =
            ((AbsListView) aView).getAdapter();
        // A WeakViewAdapter also gets recycleViews called on it, covering item views that the
        // child walk above does not reach.
        if (adapter != null && adapter instanceof WeakViewAdapter)
          ((WeakViewAdapter) adapter).recycleViews();
      }
    }
  }
  
  /**
   * Each word is replaced by the same number of asterisks, everywhere it appears and
   * case-sensitively. Words are applied in list order against the text already masked, so "bad
   * word" with ["bad"] becomes "*** word".
   */
  public static String maskWords(String src, ArrayList<String> words) {
    String dest = src;
    for (String word : words) {
      String mask = "";
      for (int i = 0; i < word.length(); i++) {
        mask += "*";
      }
      dest = dest.replace(word, mask);
    }
    return dest;
  }
  
  /**
   * Stops at the first contained word; an empty list returns false. The match is a case-sensitive
   * substring test.
   */
  public static boolean containsAny(String sentence, ArrayList<String> words) {
    for (String word : words) {
      if (sentence.contains(word))
        return true;
    }
    return false;
  }
  
  /**
   * Convert 16bit number into a byte array with little-endian byte order.
   * 
   * @param value
   * @return Byte array
   */
  public static byte[] shortToBytesBE(short value) {
    // A ByteBuffer writes big-endian by default, so swapping the two bytes afterwards gives
    // little-endian order: 0x1234 becomes {0x34, 0x12}.
    ByteBuffer buffer =
        ByteBuffer.allocate(Short.SIZE / Byte.SIZE);
    buffer.putShort(value);
    buffer.flip();
    byte[] data = buffer.array();
    byte temp = data[1];
    data[1] = data[0];
    data[0] = temp;
    return data;
  }
  
  /**
   * Reading 16bit number from a byte array with little-endian byte order.
   * 
   * @param array
   * @return 16bit number
   */
  public static short readShortLE(byte[] array) {
    ByteBuffer bb =
        ByteBuffer.allocate(Short.SIZE / Byte.SIZE);
    bb = ByteBuffer.wrap(array);
    // Reads only the first two bytes of the array, low byte first: {0x34, 0x12} gives 0x1234. An
    // array shorter than two bytes makes getShort throw.
    bb.order(ByteOrder.LITTLE_ENDIAN);
    short i = bb.getShort();
    return i;
  }
  
  /**
   * Packing 4bit integer values into short (16bit).
   * 
   * @param values
   *          four 4bit values, most significant first
   * @return short packed number
   */
  public static short packShort(int... values) {
    // Reverses the arguments so that index i holds the nibble shifted by 4*i. packShort(1, 2, 3,
    // 4) shifts 4, 3, 2 and 1 by 0, 4, 8 and 12 bits, giving 0x1234. Fewer than four arguments
    // throws; arguments after the fourth are ignored.
    int[] four = { values[3], values[2], values[1], values[0] };
    for (int i = 0; i < four.length; i++) {
      // Values are not masked, so any bits above the low four of a value OR into the next nibble
      // up.
      four[i] = four[i] << (i * 4);
    }
    return (short) (four[0] | four[1] | four[2] | four[3]);
  }
  
  public static String wrapWithSpaces(Context context, int res) {
    return (" " + context.getString(res) + " ");
  }
  
  public static String prefixWithSpace(Context context, int res) {
    return " " + context.getString(res);
  }
  
  /**
   * Returns the lowercase hex MD5 of the file's bytes, or "" when the file cannot be opened or
   * read, since every exception is caught and logged.
   */
  public static String md5File(String filepath) {
    InputStream fis;
    byte[] buffer = new byte[1024];
    int numRead = 0;
    MessageDigest md5;
    String md5Checksum = "";
    try {
      fis = new FileInputStream(filepath);
      md5 = MessageDigest.getInstance("MD5");
      // Reads until read returns -1. A read of 0 bytes adds nothing and the loop simply continues.
      do {
        numRead = fis.read(buffer);
        if (numRead > 0) {
          md5.update(buffer, 0, numRead);
        }
      } while (numRead != -1);
      fis.close();
      byte[] b = md5.digest();
      for (int i = 0; i < b.length; i++) {
        md5Checksum += Integer.toString((b[i] & 0xff) + 0x100, 16)
            .substring(1);
      }
    } catch (Exception e) {
      LogUtil.error("getMD5Checksum", "no File->" + filepath);
    }
    return md5Checksum;
  }
  
  /**
   * Extracts every entry next to the archive, or into an "icon" subfolder when the archive path
   * contains "icon". The return value reflects only the last entry: ret is overwritten for each
   * entry, so it is true only if the final entry's name contains targetFile.
   */
  public static boolean unzip(String zipFile, String targetFile)
      throws IOException {
    boolean ret = false;
    LogUtil.error("unZip", "filename:" + zipFile);
    File file = new File(zipFile);
    FileInputStream fis = new FileInputStream(file);
    ZipInputStream zis = new ZipInputStream(fis);
    ZipEntry ze = null;
    try {
    while ((ze = zis.getNextEntry()) != null) {
      ret = ze.getName().contains(targetFile);
      File f = null;
      File baseDir = null;
      // icon archives are extracted into an "icon" subfolder
      if (zipFile.contains("icon")) {
        baseDir = new File(file.getParent() + "/" + "icon");
        f =
            new File(file.getParent() + "/" + "icon" + "/" + ze.getName());
        if (!f.exists())
          new File(file.getParent() + "/" + "icon").mkdir();
      } else {
        baseDir = new File(file.getParent());
        f = new File(file.getParent() + "/" + ze.getName());
      }
      // The trailing separator makes the prefix test exact: without it, a base of "/data/icon"
      // would also accept a path such as "/data/iconX/a".
      String basePath = baseDir.getCanonicalPath();
      if (!basePath.endsWith(File.separator)) {
        basePath += File.separator;
      }
      // getCanonicalPath resolves ".." segments, so an entry such as "../x" resolves outside the
      // base folder and the extraction stops with an IOException.
      if (!f.getCanonicalPath().startsWith(basePath)) {
        zis.close();
        throw new IOException("Entry outside target folder: " + ze.getName());
      }
      
      FileOutputStream fout = new FileOutputStream(f);
      try {
        byte[] buffer = new byte[1024];
        int len;
        while ((len = zis.read(buffer, 0, buffer.length)) != -1) {
          fout.write(buffer, 0, len);
        }
      } finally {
        fout.close();
      }
      // Closing the entry moves the stream to the next one; getNextEntry at the top of the loop
      // then reads its header.
      zis.closeEntry();
    }
    } finally {
      zis.close();
    }
    return ret;
  }
  
  public static Bitmap loadItemIcon(Context context, int itemId) {
    return loadItemIcon(context, itemId, R.drawable.icon_item_nofind);
  }
  
  public static Bitmap loadItemIcon(Context context, int itemId, int resId) {
    Bitmap bmp = null;
    String imgPath = "ICON_ITEM_" + itemId + ".gif";
    
    // Item id 0 skips the file lookup and goes straight to the default drawable resId.
    if (itemId == 0) {
      bmp = BitmapFactory.decodeResource(context.getResources(), resId);
    } else {
      try {
        InputStream in = context.openFileInput(imgPath);
        try {
          bmp = BitmapFactory.decodeStream(in);
        } finally {
          in.close();
        }
        // If bmp = null return default bmp
        if (bmp == null)
          bmp = BitmapFactory.decodeResource(context.getResources(), resId);
      } catch (Exception e) {
        LogUtil.warn((Object) "getItemImgId", "UNKonwid->" + itemId);
        e.printStackTrace();
        // Any exception, not only IOException, leads to the default drawable, so a bad or
        // unreadable icon file never yields null from this path.
        bmp = BitmapFactory.decodeResource(context.getResources(), resId);
      }
    }
    return bmp;
  }
  
  /**
   * Loads the base item icon for the given index (0-3), null otherwise
   */
  public static Bitmap loadBaseIcon(Context context, int type) {
    Bitmap bmp = null;
    // Type n maps to item icon 499000 + 10 * n for n from 0 to 3; any other type returns null
    // without loading anything.
    switch (type) {
      case 0:
        bmp = loadItemIcon(context, 499000);
        break;
      case 1:
        bmp = loadItemIcon(context, 499010);
        break;
      case 2:
        bmp = loadItemIcon(context, 499020);
        break;
      case 3:
        bmp = loadItemIcon(context, 499030);
        break;
    }
    return bmp;
  }
  
  /**
   * Types 0 to 5 map to text colour ids and any other type returns 0. Case 5 shares the orange
   * colour with the list variant below.
   */
  public static int getColorRes(int type) {
    switch (type) {
      case 0:
        return R.color.lightgrey;
        
      case 1:
        return R.color.white;
        
      case 2:
        return R.color.textgreen;
        
      case 3:
        return R.color.blue;
      
      case 4:
        return R.color.purple2;
        
      case 5:
        return R.color.orange;
    }
    return 0;
  }
  
  /**
   * Same type codes as getColorRes, with colours for list rows instead; unknown types return 0.
   */
  public static int getListColorRes(int type) {
    switch (type) {
      case 0:
        return R.color.listtextgrey;
        
      case 1:
        return R.color.darkbrown;
        
      case 2:
        return R.color.listtextgreen;
        
      case 3:
        return R.color.listtextblue;

      case 4:
        return R.color.listtextpurple;
        
      case 5:
        return R.color.orange;
    }
    return 0;
  }
  
  public static int toDays(int seconds) {
    // Truncates toward zero: 172799 seconds is 1 day and -100 seconds is 0 days.
    int days = seconds / 86400;
    return days;
  }

  /** Whole days left until a "yyyy-MM-dd HH:mm:ss" time, as parseRemainingMillis reads it. */
  public static int toDays(String date) {
    // Dividing the milliseconds by 1000 and casting to int truncates both steps toward zero, so a
    // time 36 hours ahead gives 1 and a past time gives 0 or a negative count.
    return toDays((int) (parseRemainingMillis(date) / 1000));
  }
  
  public static int remainingDays(int total, int seconds) {
    // Any part of a day counts as a whole day used: total 30 with 90000 seconds gives ceil(1.04) =
    // 2, so 28 days remain.
    double days = Math.ceil(seconds / 86400.0);
    return (int) (total - days);
  }
  
  /**
   * Element codes 0 to 3 each get a label; any other code returns 0.
   */
  public static int getElementLabel(int element) {
    switch (element) {
      case 0:
        return R.string.systemui_fire;
      case 1:
        return R.string.systemui_water;
      case 2:
        return R.string.systemui_land;
      case 3:
        return R.string.systemui_wind;
    }
    return 0;
  }
  
  public static int getItemIptLabel(int type) {
    switch (type) {
      case 1:
        return R.string.itemipt_acquisition;
      case 2:
        return R.string.itemipt_equipment;
    }
    return 0;
  }
  
  public static int getItemContentLabel(int type) {
    switch (type) {
      case 1:
        return R.string.itemcontent_belonging;
      case 2:
        return R.string.itemcontent_seal;
    }
    return 0;
  }
  
  /**
   * Code 0 and any unlisted code, such as 16, fall to the "none" label, so this method never
   * returns 0.
   */
  public static int getItemTypeLabel(int type) {
    switch (type) {
      case 0:
      default:
        return R.string.itemtype_none;
      case 1:
        return R.string.itemtype_normal;
      case 2:
        return R.string.itemtype_weapon;
      case 3:
        return R.string.itemtype_armor;
      case 4:
        return R.string.itemtype_accessory;
      case 5:
        return R.string.itemtype_quest;
      case 6:
        return R.string.temp;
      case 7:
        return R.string.itemtype_consumption;
      case 8:
        return R.string.itemtype_enchant;
      case 9:
        return R.string.itemtype_food;
      case 10:
        return R.string.itemtype_soulaccessory;
      case 11:
        return R.string.itemtype_revive;
      case 12:
        return R.string.itemtype_queststart;
      case 13:
        return R.string.itemtype_gemextractor;
      case 14:
        return R.string.itemtype_antibreakage;
      case 15:
        return R.string.itemtype_enhancer;
      case 17:
        return R.string.itemtype_petregister;
      case 18:
        return R.string.defenddetail_beauty;
      case 19:
        return R.string.defenddetail_learnrecipe;
      case 20:
        return R.string.defenddetail_capsuletoy;
      case 21:
        return R.string.defenddetail_package;
      case 22:
        return R.string.defenddetail_loudspeakerarea;
      case 23:
        return R.string.defenddetail_loudspeakerworld;
      case 24:
        return R.string.itemtype_clothes;
    }
  }
  
  /**
   * Keys 1 to 6 get specific labels; any other key gets the generic label.
   */
  public static int getStatLabelRes(int key) {
    switch (key) {
      case 1:
        return R.string.charaterinfo_cp_energy;
      case 2:
        return R.string.charaterinfo_cp_spirit;
      case 3:
        return R.string.charaterinfo_cp_mana;
      case 4:
        return R.string.charaterinfo_cp_anger;
      case 5:
        return R.string.charaterinfo_cp_focus;
      case 6:
        return R.string.charaterinfo_cp_mpower;
      default:
        return R.string.charaterstat_cp;
    }
  }
  
  /**
   * Slots 7 and 8 share the ring label. Unknown slots return -1, unlike the other label lookups
   * here, which return 0.
   */
  public static int getItemSlotLabel(int key) {
    switch (key) {
      case 0:
        return R.string.itemslot_weapon;
      case 1:
        return R.string.itemslot_head;
      case 2:
        return R.string.itemslot_upper;
      case 3:
        return R.string.itemslot_glove;
      case 4:
        return R.string.itemslot_lower;
      case 5:
        return R.string.itemslot_foot;
      case 6:
        return R.string.itemslot_specialpart;
      case 7:
      case 8:
        return R.string.itemslot_ring;
      case 9:
        return R.string.itemslot_necklac;
      case 10:
        return R.string.itemslot_earing;
      case 11:
        return R.string.itemslot_bracelet;
      case 12:
        return R.string.itemslot_belt;
      case 13:
        return R.string.itemslot_inner;
      case 14:
        return R.string.itemslot_soulaccessory;
      case 15:
        return R.string.itemslot_corsage;
      case 16:
        return R.string.itemslot_corsage2;
      case 17:
        return R.string.itemslot_costume;
      case 18:
        return R.string.itemslot_specialeqiop;
      case 19:
        return R.string.itemslot_seal;
      case 20:
        return R.string.itemslot_pet;
    }
    return -1;
  }
  
  /**
   * Checks whether Google Play services are available.
   * 
   * @param act
   *          Activity
   * @return true : GMS available <br>
   *         false : GMS unavailable (no UI feedback)
   */
  public static boolean isPlayServicesAvailable(Activity act) {
    // Only SUCCESS counts as available. Every other status, including ones a user could resolve by
    // updating, returns false without showing any dialog.
    final int ret = GooglePlayServicesUtil.isGooglePlayServicesAvailable(act);
    switch (ret) {
      case ConnectionResult.SUCCESS:
        return true;
    }
    return false;
  }
  
  /**
   * Matches the width/height of aView to background image's size. Do nothing
   * with aView with no background
   */
  public static void matchBackgroundSize(View aView) {
    // Changes the existing LayoutParams object in place, setting width and height to the
    // background's pixel size. setLayoutParams is not called here.
    if (aView.getLayoutParams() != null && aView.getBackground() != null) {
      ViewGroup.LayoutParams lp = aView.getLayoutParams();
      lp.height = aView.getBackground().getIntrinsicHeight();
      lp.width =  aView.getBackground().getIntrinsicWidth();
    }
  }
  
  /**
   * Scales the given view's background-based size and margins by the device
   * width relative to 640 pixels.
   * 
   * @param aView
   */
  public static void scaleLayoutMargins(View aView) {
    // Runs only when the view's context is an Activity; a view inflated with any other context is
    // left unchanged. The view must have both layout params and a background, or the calls below
    // throw.
    if (aView.getContext() instanceof Activity) {
      int width =
          ((Activity) aView.getContext()).getWindowManager()
              .getDefaultDisplay().getWidth();
       // Rounding up makes the factor a whole number: 720px gives ceil(1.125) = 2, while 640px and
       // 480px both give 1, so a narrower screen is never scaled down.
       double scale = Math.ceil(width / 640.0);
      
      ViewGroup.LayoutParams param = aView.getLayoutParams();
      
      // set scaled width/height
      param.width =
          (int) (aView.getBackground().getIntrinsicWidth() * scale);
      param.height =
          (int) (aView.getBackground().getIntrinsicHeight() * scale);
      
      // margins are scaled for linear and relative layout params
      if (param instanceof LinearLayout.LayoutParams) {
        int topMargin =
            ((LinearLayout.LayoutParams) param).topMargin;
        int bottomMargin =
            ((LinearLayout.LayoutParams) param).bottomMargin;
        int leftMargin =
            ((LinearLayout.LayoutParams) param).leftMargin;
        int rightMargin =
            ((LinearLayout.LayoutParams) param).rightMargin;
        
        // calc scaled value of margin
        ((LinearLayout.LayoutParams) param).topMargin =
            (int) (topMargin * scale);
        ((LinearLayout.LayoutParams) param).bottomMargin =
            (int) (bottomMargin * scale);
        ((LinearLayout.LayoutParams) param).leftMargin =
            (int) (leftMargin * scale);
        ((LinearLayout.LayoutParams) param).rightMargin =
            (int) (rightMargin * scale);
      } else if (param instanceof RelativeLayout.LayoutParams) {
        int topMargin =
            ((RelativeLayout.LayoutParams) param).topMargin;
        int bottomMargin =
            ((RelativeLayout.LayoutParams) param).bottomMargin;
        int leftMargin =
            ((RelativeLayout.LayoutParams) param).leftMargin;
        int rightMargin =
            ((RelativeLayout.LayoutParams) param).rightMargin;
        // calc scaled value of margin
        ((RelativeLayout.LayoutParams) param).topMargin =
            (int) (topMargin * scale);
        ((RelativeLayout.LayoutParams) param).bottomMargin =
            (int) (bottomMargin * scale);
        ((RelativeLayout.LayoutParams) param).leftMargin =
            (int) (leftMargin * scale);
        ((RelativeLayout.LayoutParams) param).rightMargin =
            (int) (rightMargin * scale);
      }
      
      // Setting the params again and invalidating makes the view apply the new size and redraw.
      aView.setLayoutParams(param);
      aView.invalidate();
    }
  }
  
  /**
   * Get the community status icon's drawable resource id
   */
  public static int getCommunityStatusIcon(int type) {
    // Types 2 to 4 have their own icons; any other type shows the offline icon.
    switch (type) {
      case 2:
        return R.drawable.commu_mobile;
      case 3:
        return R.drawable.commu_friend;
      case 4:
        return R.drawable.commu_on;
      default:
        return R.drawable.commu_off;
    }
  }
  
  /**
   * Job codes 2 to 5 map to icons; any other code returns 0, meaning no icon.
   */
  public static int getTitleJobIcon(int job) {
    switch (job) {
      case 2:
        return R.drawable.title_job_archana;
      case 3:
        return R.drawable.title_job_tuner;
      case 4:
        return R.drawable.title_job_alche;
      case 5:
        return R.drawable.title_job_chef;
      default:
        return 0;
    }
  }
  
  /**
   * Each check is a strict greater-than, so a value exactly on a boundary drops to the next
   * smaller unit. 86400 seconds prints 24 in hours and 3600 prints 60 in minutes. The year
   * threshold equals 360 days of 86400 seconds.
   */
  public static String formatDuration(Context context, int remain) {
    if (31104000 < remain) {
      return context.getString(R.string.systemui_oneyearover);
    } else if (86400 < remain) {
      return (remain / 86400)
          + context.getString(R.string.systemui_day);
    } else if (3600 < remain) {
      return (remain / 3600)
          + context.getString(R.string.systemui_time);
    } else {
      // Integer division means anything under 60 seconds, including 0 and negative values, prints
      // as 0 minutes.
      return (remain / 60)
          + context.getString(R.string.systemui_minute);
    }
  }
}
