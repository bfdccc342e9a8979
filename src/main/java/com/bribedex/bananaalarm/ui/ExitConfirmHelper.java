/*
 * A static no-op, so callers can invoke it from any screen in any state without effect.
 */
package com.bribedex.bananaalarm.ui;

/**
 * Last step of a screen's back handling. The screen has already finished or returned its result
 * by then, so nothing is left to do.
 */
public class ExitConfirmHelper {
    public static void onBackPressed() {
    }
}
