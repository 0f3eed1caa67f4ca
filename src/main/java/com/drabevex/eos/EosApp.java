/*
 * Empty final application class with no members or behavior.
 */
package com.drabevex.eos;

public final class EosApp {
}
