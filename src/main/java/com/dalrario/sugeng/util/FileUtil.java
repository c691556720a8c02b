/*
 * Saves any Serializable object as a private file in the app's files directory, reads it back, and
 * deletes the file when asked to save null. Both methods resolve the name under getFilesDir, so
 * one name maps to one stored object. Errors are printed and swallowed; the reader reports them as
 * null.
 */
package com.dalrario.sugeng.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 对象序列化保存到应用私有目录
 *
 */
public class FileUtil {

	/**
	 * 保存对象，object为null时删除已保存的文件
	 */
	public static void saveFile(Context context, String name, Object object) {
		if (object == null) {
			context.deleteFile(name);
			return;
		}
		ObjectOutputStream out = null;
		try {
			// Opening the file truncates any old copy first, so a write that fails part way leaves
			// a file that readFile later returns as null.
			out = new ObjectOutputStream(context.openFileOutput(name, Context.MODE_PRIVATE));
			out.writeObject(object);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 读取对象，文件不存在或读取失败时返回null
	 */
	public static Object readFile(Context context, String name) {
		File file = new File(context.getFilesDir(), name);
		if (!file.exists()) {
			return null;
		}
		ObjectInputStream in = null;
		try {
			in = new ObjectInputStream(new FileInputStream(file));
			return in.readObject();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
}
