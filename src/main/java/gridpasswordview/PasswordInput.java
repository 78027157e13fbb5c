/*
 * Contract for a password entry widget: set, read and clear the text, choose the mask type and
 * visibility, listen for changes, and show the keyboard.
 */
package gridpasswordview;

import com.jungly.gridpasswordview.GridPasswordView;
import com.jungly.gridpasswordview.PasswordType;

public interface PasswordInput {

    public void setPassword(String password);

    public void setPasswordType(PasswordType passwordType);
    
    public void setPasswordVisibility(boolean visibility);

    public void setOnPasswordChangedListener(GridPasswordView.OnPasswordChangedListener listener);

    public String getPassWord();

    public void clearPassword();
    
    public void showKeyboard();
}
