package com.garrobex.ids;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.IllegalFormatException;

/**
 * Log helper of the IDS library. Messages take String.format arguments; every line goes to logcat
 * and, once setLogFileBasePath was called, is appended to ids.log in that directory.
 */
final class Ln {
	private static final String TAG = "IDS";

	private static File logFile;

	private Ln() {
	}

	static synchronized void setLogFileBasePath(String path) {
		File dir = new File(path);
		dir.mkdirs();
		logFile = new File(dir, "ids.log");
	}

	static void t(String format, Object... args) {
		log(Log.VERBOSE, null, format, args);
	}

	static void d(String format, Object... args) {
		log(Log.DEBUG, null, format, args);
	}

	static void i(String format, Object... args) {
		log(Log.INFO, null, format, args);
	}

	static void w(String format, Object... args) {
		log(Log.WARN, null, format, args);
	}

	static void w(Throwable t, String format, Object... args) {
		log(Log.WARN, t, format, args);
	}

	static void e(String format, Object... args) {
		log(Log.ERROR, null, format, args);
	}

	static void e(Throwable t, String format, Object... args) {
		log(Log.ERROR, t, format, args);
	}

	private static void log(int level, Throwable t, String format, Object... args) {
		String msg = format(format, args);
		if (t != null) {
			msg = msg + '\n' + Log.getStackTraceString(t);
		}
		Log.println(level, TAG, msg);
		writeToFile(level, msg);
	}

	/**
	 * Format arguments that don't fit the pattern (a RequestId for %d, say) are appended as they
	 * are instead of failing the log call.
	 */
	private static String format(String format, Object... args) {
		if (format == null) {
			return "null";
		}
		if (args == null || args.length == 0) {
			return format;
		}
		try {
			return String.format(format, args);
		} catch (IllegalFormatException e) {
			StringBuilder sb = new StringBuilder(format);
			for (Object arg : args) {
				sb.append(' ').append(arg);
			}
			return sb.toString();
		}
	}

	private static synchronized void writeToFile(int level, String msg) {
		if (logFile == null) {
			return;
		}
		FileWriter writer = null;
		try {
			writer = new FileWriter(logFile, true);
			writer.write(System.currentTimeMillis() + " " + level + " " + msg + "\n");
		} catch (IOException e) {
			// logging must never fail the caller
		} finally {
			if (writer != null) {
				try {
					writer.close();
				} catch (IOException e) {
					// ignore
				}
			}
		}
	}
}
