/*
 * A raw BasePresenter with no view type and two methods that do nothing.
 */
package app.presenter;

import app.core.BasePresenter;

public class EmptyPresenter extends BasePresenter {

    public void resetState() { }

    public void clearState() { }
}
