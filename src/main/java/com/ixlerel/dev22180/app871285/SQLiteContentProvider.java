/*
 * Abstract ContentProvider base whose only state is a per-thread Boolean flag, inTransaction.
 */
package com.ixlerel.dev22180.app871285;

import android.content.ContentProvider;

public abstract class SQLiteContentProvider extends ContentProvider {
	private final ThreadLocal<Boolean> inTransaction = new ThreadLocal<Boolean>();
}
