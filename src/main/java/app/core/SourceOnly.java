/*
 * A marker annotation kept only in source; the compiler drops it, so it never appears in class
 * files or to reflection.
 */
package app.core;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface SourceOnly {
}
