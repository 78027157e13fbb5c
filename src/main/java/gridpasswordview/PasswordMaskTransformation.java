/*
 * Masks text by showing one mask character in place of every input character, while keeping the
 * input's length.
 */
package gridpasswordview;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

public class PasswordMaskTransformation extends PasswordTransformationMethod {
	/**
	 * Read on every charAt call, so changing it later changes the mask already on screen.
	 */
	public String password;

	public PasswordMaskTransformation(String password) {
		this.password = password;
	}

	@Override
	public CharSequence getTransformation(CharSequence source, View view) {
		return new MaskedSequence(source);
	}

	// Shows the first character of the mask string in place of every input character
	public class MaskedSequence implements CharSequence {
		public CharSequence mSource;

		public MaskedSequence(CharSequence charSequence) {
			mSource = charSequence;
		}

		@Override
		public char charAt(int index) {
			// Uses only the first character of password, so password must be non-empty or this
			// throws.
			return password.charAt(0);
		}

		@Override
		public int length() {
			// Reports the real input length, so the masked text is as long as what was typed.
			return mSource.length();
		}

		@Override
		public CharSequence subSequence(int start, int end) {
			return mSource.subSequence(start, end);
		}
	}
}
