/*
 * Makes sure a directory path exists before files are written into it.
 */
package com.prinotor.fwe.util;

import java.io.File;

public class FileUtil {

	// 目录不存在时创建（含上级目录）
	public static void checkMk(String path) {
		File dir = new File(path);
		if (!dir.exists())
			dir.mkdirs();
	}
}
