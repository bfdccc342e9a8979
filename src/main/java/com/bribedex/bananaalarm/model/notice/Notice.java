/*
 * Common type for notice entries, each of which reports its kind as an int from getType.
 */
package com.bribedex.bananaalarm.model.notice;

public interface Notice {
    int getType();
}
