/*
 * Lets the base activity attach and detach its view; both methods do nothing by default.
 */
package core.common.android.base.mvp.activity

/**
 * What the MVP base activity attaches its view to: the presenter, and the presenter factory that
 * keeps the screen's state.
 */
interface PresenterFactory<V> {
    fun attachView(view: V) {}

    fun detachView() {}
}
