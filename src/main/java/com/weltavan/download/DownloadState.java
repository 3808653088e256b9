/*
 * Lifecycle states that a page download task reports through getState.
 */
package com.weltavan.download;

public enum DownloadState {
	IDLE, START, ERROR, FINISH;
}
