/*
 * Ties a presenter and a presenter factory to the activity's lifetime: both are created and
 * attached after the platform's onCreate, and both are detached before its onDestroy.
 */
package core.common.android.base.mvp.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * MVP base activity: creates the presenter and the presenter factory, attaches the activity to
 * both as their view and detaches it when the activity is destroyed.
 */
abstract class BaseMvpActivity<V, P : PresenterFactory<V>> : AppCompatActivity() {
    protected lateinit var presenter: P
    private var presenterFactory: PresenterFactory<V>? = null

    abstract fun createPresenter(): P

    abstract fun createPresenterFactory(): PresenterFactory<V>

    /**
     * Null until onCreate has run.
     */
    open fun getLoginPresenter(): PresenterFactory<V>? = presenterFactory

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = createPresenter()
        presenterFactory = createPresenterFactory()
        // The cast to V is unchecked, so the subclass must itself implement V.
        presenter.attachView(this as V)
        presenterFactory?.attachView(this as V)
    }

    override fun onDestroy() {
        // Detaches in the reverse order of attaching.
        presenterFactory?.detachView()
        presenter.detachView()
        super.onDestroy()
    }
}
