/*
 * Adapts a composable content lambda to the generic Function2 interface, working in one of two
 * modes fixed by the constructor that ran. Kind 0 runs ComposeHelper.provideLocals with the owner,
 * the registry's providers and the content inside a keyed group. Kind 1 hands owner and content to
 * the registry's renderContent. The generic invoke unboxes the composer and change flags and
 * returns Unit.
 */
package unnamed

class ContentLambda2 : Function2<Any?, Any?, Any?> {
    val content: Function2<Any?, Any?, Any?>
    val state: ComponentRegistry
    val owner: HostView
    val kind : Int


    constructor(owner: HostView, state: ComponentRegistry, content: Function2<Any?, Any?, Any?>) : super() {
        kind =0
        this.owner = owner
        this.state = state
        this.content = content
    }
    constructor(state: ComponentRegistry, owner: HostView, content: Function2<Any?, Any?, Any?>, marker: Int) : super() {
        kind =1
        this.state = state
        this.owner = owner
        this.content = content
    }
    override operator fun invoke(composer: Any?, changed: Any?): Any? {
        when (kind) {
            0 -> {
                invoke(composer as ComposerHandle, (changed as Number).toInt())
            }
            else ->{
                invoke(composer as ComposerHandle, (changed as Number).toInt())
            }
        }

        return Unit
    }

    private operator fun invoke(composer: ComposerHandle, changed: Int) {
        if (kind == 0) {
            val groupComposer = composer as GroupComposer
            // Bit 0 of changed and whether its low two bits equal 2 decide if the group runs; for
            // example, changed 2 gives shouldRun(0, false), and changed 3 gives shouldRun(1,
            // true).
            if (groupComposer.shouldRun(changed and 1, (changed and 3) != 2)) {
                groupComposer.startGroup(866651995)
                ComposeHelper.provideLocals(
                    this.owner,
                    this.state.providers,
                    this.content,
                    groupComposer,
                    0
                )
                groupComposer.endGroup(false)
            } else {
                // When the group does not need to run, it is skipped instead, so the content
                // lambda is not called.
                groupComposer.skipGroup()
            }
        } else
        this.state.renderContent(this.owner, this.content, composer, AbstractFrameStack.changedFlags(1))

    }
}
