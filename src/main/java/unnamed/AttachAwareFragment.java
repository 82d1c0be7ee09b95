/*
 * Fragment that adds itself to the attachment manager's registry after the base attach step and
 * removes itself before the base detach step.
 */
package unnamed;

public final class AttachAwareFragment extends BaseFragment implements FragmentLifecycleListener {
    public ComponentAttachManager attachmentManager;

    @Override
    public final void onAttach() {
        super.onAttach();
        this.attachmentManager.registry.register(this);
    }

    @Override
    public final void onDetach() {
        this.attachmentManager.registry.unregister(this);
        super.onDetach();
    }
}
