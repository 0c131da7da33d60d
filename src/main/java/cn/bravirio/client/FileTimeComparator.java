/*
 * Sorts files by last-modified time, oldest first, using only the sign of the long difference.
 */
package cn.bravirio.client;

import java.io.File;
import java.util.Comparator;

final class FileTimeComparator implements Comparator
{
	@Override
	public final int compare(Object o1, Object o2)
	{
		File f1 = (File) o1;
		File f2 = (File) o2;
		long t = f1.lastModified() - f2.lastModified();
		return t == 0 ? 0 : (t > 0 ? 1 : -1);
	}
}
