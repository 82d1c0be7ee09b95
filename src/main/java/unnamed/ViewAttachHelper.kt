/*
 * Ties a view's attach and detach events to a shared per-view counter. Attaching registers the
 * view, copies the counter's version and keeps the counter as job. Detaching decrements the count
 * and removes the view's callbacks when it reaches zero. insetsSelector must be set before
 * onAttach, which otherwise throws a NullPointerException.
 */
package unnamed

class ViewAttachHelper(provider: InsetsProvider) : AbstractAttachable(provider) {

    var insetsSelector: InsetsSelector? = null
    var job: Job? = null

    override fun onAttach() {
        val view = ViewEmphasis.viewOf(this)
        val attach = AttachCounter.forView(view)
        attach.attach(view)
        insetsSelector!!
        val oldVersion = this.version
        val newVersion = attach.version
        // updateVersion runs only when the version changed, so repeated attaches with the same
        // version do nothing extra.
        if (newVersion != oldVersion) {
            this.version = newVersion
            updateVersion()
        }
        this.job = attach
        super.onAttach()
    }

    override fun onDetach() {
        val view = ViewEmphasis.viewOf(this)
        val attach = this.job
        // If no attach has stored job yet, detaching leaves every count alone.
        if (attach != null) {
            val counter = attach.count - 1
            attach.count = counter
            // The last detach releases the listeners installed on the view
            if (counter == 0) {
                ViewAnimatorFactory.setAnimationCallback(view, null)
                ViewInsetsHelper.setInsetsListener(view, null)
                view.removeOnAttachStateChangeListener(attach.listener)
            }
        }
        super.onDetach()
    }
}
