/*
 * Measures and clears cache folders by walking them recursively: getFolderSize adds up file
 * lengths, deleteFilesByDirectory empties a folder while keeping the folder itself.
 */
package com.obnotia.businesstrips.view;

import java.io.File;

/**
 * 缓存大小计算和清除
 */
public class CacheUtil {

	/**
	 * 文件夹大小（字节，含子文件夹）；不存在时为0
	 */
	public static long getFolderSize(File file) {
		if (file == null || !file.exists()) {
			return 0;
		}
		if (!file.isDirectory()) {
			return file.length();
		}
		long size = 0;
		// listFiles returns null on an I/O error or when access is denied, which is counted here
		// as an empty folder.
		File[] files = file.listFiles();
		if (files != null) {
			for (File f : files) {
				size += getFolderSize(f);
			}
		}
		return size;
	}

	/**
	 * 删除文件夹下的所有文件（含子文件夹），文件夹本身保留
	 */
	public static void deleteFilesByDirectory(File directory) {
		if (directory == null || !directory.isDirectory()) {
			return;
		}
		File[] files = directory.listFiles();
		if (files == null) {
			return;
		}
		for (File f : files) {
			if (f.isDirectory()) {
				deleteFilesByDirectory(f);
			}
			// A subfolder is emptied first because File.delete fails on a non-empty folder; the
			// result of delete is not checked, so undeletable files stay in place silently.
			f.delete();
		}
	}
}
