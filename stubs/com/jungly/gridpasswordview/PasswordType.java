// Stand-in for GridPasswordView (com.jungly.gridpasswordview.PasswordType), not served by any registry: what the
// password cells accept and how they show it.
package com.jungly.gridpasswordview;

public enum PasswordType {
    NUMBER, TEXT, TEXTVISIBLE, TEXTWEB
}
