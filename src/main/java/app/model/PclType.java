/*
 * Enumerates PCL types with their numeric codes: a single PCL constant with code 1, read through
 * getCode, while the companion object has no members beyond its constructors.
 */
package app.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;

public enum PclType {
	PCL(1);

	private static final EnumEntries getEntries = EnumEntriesKt.enumEntries(values());
	public static final Companion Companion = new Companion(null);
	private final int code;

	PclType(int code) {
		this.code = code;
	}

	public final int getCode() {
		return this.code;
	}

	public static final class Companion {
		private Companion() {
		}

		public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
			this();
		}
	}
}
