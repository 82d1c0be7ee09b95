/*
 * Runs one of fifteen branches picked by caseIndex, each casting the argument and the bound
 * receiver to the types that branch needs, so a caseIndex paired with the wrong receiver or
 * argument fails with ClassCastException. Branches release tracked entries when a controller goes
 * inactive, forward products, decode audience maps and timeline data from JSON, log and report
 * billing errors, schedule work, and turn key events into text commits or editing actions. Most
 * return Unit; case 2 returns a map or null, case 5 the decoded TimelineData, case 10 the lookup
 * result and case 13 a Boolean.
 */
package unnamed

import android.view.KeyCharacterMap
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.jvm.internal.Ref

/**
 * Everything except caseIndex goes to FunctionReferenceImpl, whose receiver supplies the object
 * each branch casts; caseIndex is fixed per instance and alone selects the branch.
 */
public class ReferenceInvokeAdapter(
    index: Int,
    obj: Any,
    klass: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    @JvmField val caseIndex: Int
) : FunctionReferenceImpl(index, obj, klass, name, signature, flags),
    Function1<Any, Any?> {

    override fun invoke(param: Any): Any? {
        return when (caseIndex) {
            0 -> {
                // True only calls onActive; false launches release jobs (only when
                // interactionSource is set), then always clears the holder, drops currentEntry and
                // calls onInactive.
                val visible = param as Boolean
                val controller = receiver as SessionController
                val adHolder = controller.pressed
                if (visible) { controller.onActive() }
                else {
                    if (controller.interactionSource != null) {
                        // elements and metadata run in parallel: slot i in elements is described
                        // by byte i % 8 of metadata word i / 8, e.g. slot 11 by byte 3 of word 1.
                        val adapterState = adHolder.elements
                        val occupancy = adHolder.metadata
                        // Only words 0 through size - 2 are scanned, so with fewer than two
                        // metadata words no set entry gets a release job.
                        val limit = occupancy.size - 2
                        if (limit >= 0) {
                            var vIdx = 0
                            // walk the occupied slots of the set, eight per metadata word
                            while (true) {
                                var chunk = occupancy[vIdx]
                                // When the masked value equals the constant, all eight slots of
                                // the word are skipped without testing their bytes; otherwise each
                                // byte is tested below.
                                if (((chunk.inv() shl 7) and chunk and -9187201950435737472L) != -9187201950435737472L) {
                                    // bound is 8 for words before limit and 7 on word limit,
                                    // because (vIdx - limit).inv() turns negative, giving 1 after
                                    // ushr(31), only when vIdx equals limit; e.g. limit 2 scans 8,
                                    // 8 and 7 slots.
                                    val bound = 8 - (vIdx - limit).inv().ushr(31)
                                    for (j in 0 until bound) {
                                        // A low byte under 128, its high bit clear, marks an
                                        // occupied slot, and only those entries get a release job.
                                        if ((chunk and 0xffL) < 128L) {
                                            val entry = adapterState[(vIdx shl 3) + j] as PendingEntry
                                            // Each occupied entry gets its own ReleaseEntry with
                                            // final argument 0, launched in the controller's
                                            // coroutine scope.
                                            AsyncLauncher.launch(controller.coroutineScope, null, null, ReleaseEntry(controller, entry, null, 0), 3)
                                        }
                                        // Shifting by 8 brings the next slot's byte into the low
                                        // bits; only those bits are tested, so sign extension does
                                        // not matter.
                                        chunk = chunk shr 8
                                    }
                                    // Reached only after the mask test passed; a 7-slot bound
                                    // means this was word limit, so scanning ends.
                                    if (bound != 8) break
                                }
                                if (vIdx == limit) break
                                vIdx++
                            }
                        }
                        // currentEntry gets its own ReleaseEntry with final argument 1, after the
                        // set's entries, and is nulled at the end of this branch.
                        val targetEntry = controller.currentEntry
                        if (targetEntry != null) {
                            AsyncLauncher.launch(controller.coroutineScope, null, null, ReleaseEntry(controller, targetEntry, null, 1), 3)
                        }
                    }
                    // Runs even when interactionSource is null, in which case entries are dropped
                    // without any release job.
                    adHolder.clear()
                    controller.currentEntry = null
                    controller.onInactive()
                }
                Unit
            }
            1 -> {
                // A null listener() drops the product; otherwise PlacementsEventHandler.dispatch
                // hands it to each pending callback of its store under that store's lock.
                val purchase = param as Product
                (receiver as ListenerHolder<PlacementsEventHandler>).listener()?.dispatch(purchase)
                Unit
            }
            2 -> {
                // The bytes become text via Repeat.decodeToString, are parsed as JSON and taken as
                // the root object whose entries name Audience values.
                val data = param as ByteArray
                receiver as AudienceConfigSource
                val root = try {
                    JsonObjects.asJsonObject(JsonDefaults.json.decodeFromString(JsonFormat, Repeat.decodeToString(data)) as JsonElement)
                } catch (e: IllegalArgumentException) {
                    // Returns null from invoke itself, not an empty map, when decoding or object
                    // conversion throws IllegalArgumentException; other exception types propagate.
                    return null
                }
                // Entries whose value fails Audience decoding with SerializationError are dropped,
                // so two keys with one undecodable value give a one-entry map.
                root.content.entries.mapNotNull { kv ->
                    try {
                        (kv.key as String) to JsonDefaults.json.decodeFromJsonElement(Audience.serializer() as Serializer<Audience>, kv.value as JsonElement)
                    } catch (e: SerializationError) { null }
                }.toMap()
            }
            3 -> {
                (receiver as PurchaseCallbackBase).onResult(param)
                Unit
            }
            4 -> {
                val viewInfo = param as FlowView
                val base = receiver as PurchaseCallbackBase
                // The receiver's label and the FlowView description, joined by a spaced hyphen,
                // make one message shared by the log line and the reported error.
                val message = base.label() + " - " + BillingText.describe(viewInfo)
                // Constructing the LogAction does not log; invoking it below does, at most once.
                val log = LogAction(EventType.GOOGLE_ERROR, message, 2)
                // Mappings 2, 6, 12 and 14 always log; the others log only when LogConfig.level
                // compares at or below the named level, e.g. mapping 3 needs WARN or lower in
                // LogLevel order. Values outside 1 to 14 log nothing.
                when (EventTypeMapping.caseOf(EventType.GOOGLE_ERROR)) {
                    1 -> if (LogConfig.level.compareTo(LogLevel.DEBUG) <= 0) { LogLevel.DEBUG.name; log() }
                    2 -> log()
                    3 -> if (LogConfig.level.compareTo(LogLevel.WARN) <= 0) { LogLevel.WARN.name; log() }
                    4 -> if (LogConfig.level.compareTo(LogLevel.INFO) <= 0) { LogLevel.INFO.name; log() }
                    5 -> if (LogConfig.level.compareTo(LogLevel.DEBUG) <= 0) { LogLevel.DEBUG.name; log() }
                    6 -> log()
                    7 -> if (LogConfig.level.compareTo(LogLevel.INFO) <= 0) { LogLevel.INFO.name; log() }
                    8 -> if (LogConfig.level.compareTo(LogLevel.DEBUG) <= 0) { LogLevel.DEBUG.name; log() }
                    9 -> if (LogConfig.level.compareTo(LogLevel.DEBUG) <= 0) { LogLevel.DEBUG.name; log() }
                    10 -> if (LogConfig.level.compareTo(LogLevel.WARN) <= 0) { LogLevel.WARN.name; log() }
                    11 -> if (LogConfig.level.compareTo(LogLevel.WARN) <= 0) { LogLevel.WARN.name; log() }
                    12 -> log()
                    13 -> if (LogConfig.level.compareTo(LogLevel.WARN) <= 0) { LogLevel.WARN.name; log() }
                    14 -> log()
                }
                val onError = base.onError
                // Reporting runs whether or not a log line was written; the error carries the
                // FlowView code and is recorded before onError is invoked, so it is in ErrorLog
                // even if onError throws.
                val error = ObservableStream.create(viewInfo.code, message)
                ErrorLog.record(error)
                onError.invoke(error)
                Unit
            }
            5 -> {
                val raw = param as String
                receiver as TimelineEngine
                // Unlike case 2, decode failures are not caught here and reach the caller; the
                // decoded value is the return value.
                TimelineData.json.decodeFromString(TimelineData.serializer() as Serializer<TimelineData>, raw) as TimelineData
            }
            6 -> {
                val throwable = param as Throwable
                (receiver as ErrorSink).handle(throwable)
                Unit
            }
            7 -> {
                val syncState = param as SyncState
                val handler = receiver as SyncHandler
                // SyncReady runs the handler's runner with a SyncCall built from it; SyncPending
                // only calls supplier.get() and discards the result; any other state does nothing.
                if (syncState is SyncReady) { handler.runner.invoke(SyncCall(4, handler, syncState)) }
                else if (syncState is SyncPending) { handler.supplier.get() }
                Unit
            }
            8 -> {
                // Case 9 does exactly the same; the operation is passed to schedule, not invoked
                // here.
                val operation = param as Function0<*>
                (receiver as PurchaseManager).schedule(operation)
                Unit
            }
            9 -> {
                val operation = param as Function0<*>
                (receiver as PurchaseManager).schedule(operation)
                Unit
            }
            10 -> {
                val id = param as String
                val config = receiver as RemoteConfig
                // The key is the id with RC-access- in front, e.g. id 42 looks up RC-access-42,
                // and the lookup result is returned.
                config.lookup("RC-access-" + id)
            }
            11 -> {
                val position = (param as PackedOffset).packedValue
                val logic = receiver as RetryController
                // Without a SuspendAction stored under RetryLocal.key, nothing is launched;
                // otherwise packedValue is the position given to both RetryStep and RetryJob.
                val action = LocalValues.currentValueOf(logic, RetryLocal.key) as SuspendAction?
                if (action != null) {
                    val step = RetryStep(logic, position)
                    AsyncLauncher.launch(logic.coroutineScope, null, null, RetryJob(logic, position, action, step, null, 1), 3)
                }
                Unit
            }
            12 -> {
                val callback = param as Function1<*, *>
                (receiver as SubscriptionHolder).listeners.subscribe(callback)
                Unit
            }
            13 -> {
                // Returns true only when the key produced a commit in an editable field, or an
                // editing action ran and left outcome true.
                val input = (param as KeyEventHolder).event
                val manager = receiver as KeyInputHandler
                val buffer = manager.selectionState
                // editable gates text changes only: commits and actions that edit text need it,
                // other actions run either way.
                val state = manager.editable
                // A commit is built only for action 0 (ACTION_DOWN) with a non-control
                // unicodeChar; keys with no character report 0, a control char, and go on to the
                // shortcut tables.
                val command = if (input.action == 0 && !Character.isISOControl(input.unicodeChar)) {
                    val acc = manager.deadKeys
                    val value = input.unicodeChar
                    // A set sign bit marks a dead key: its accent, with that bit masked off, waits
                    // in pendingDeadChar and nothing is committed for this key.
                    val code: Int? = if ((value and Int.MIN_VALUE) != 0) {
                        acc.pendingDeadChar = 0x7FFFFFFF and value
                        null
                    } else {
                        // The next printable key combines with a waiting accent through
                        // KeyCharacterMap.getDeadChar; a result of 0 means no combination, so the
                        // plain character is committed, and the accent is cleared either way.
                        val base = acc.pendingDeadChar
                        if (base != null) {
                            acc.pendingDeadChar = null
                            KeyCharacterMap.getDeadChar(base, value).takeIf { it != 0 } ?: value
                        } else value
                    }
                    if (code != null) CommitText(StringBuilder().appendCodePoint(code).toString(), 1) else null
                } else null
                var isMatched = false
                // A printable key in a non-editable field leaves isMatched false and skips the
                // shortcut tables, which run only when command is null; dead-key state has still
                // been updated.
                if (command != null) {
                    if (state) {
                        manager.sendCommands(listOf(command))
                        buffer.savedColumn = null
                        isMatched = true
                    }
                } else if (State.eventType(input) == 2) {
                    // Only events whose eventType is 2 reach the tables. They are tried in order
                    // through the ?: run chain and the first non-null action wins, with modifier
                    // codes compared as raw numbers.
                    val cat = ArraySearch.modifiers(input)
                    val op: EditAction? = when (cat) {
                        9 -> {
                            val k = MatrixHelper.keyOf(input.keyCode)
                            when {
                                KeyMappings.matches(k, KeyMappings.left) -> EditAction.SELECT_LINE_LEFT
                                KeyMappings.matches(k, KeyMappings.right) -> EditAction.SELECT_LINE_RIGHT
                                KeyMappings.matches(k, KeyMappings.up) -> EditAction.SELECT_HOME
                                KeyMappings.matches(k, KeyMappings.down) -> EditAction.SELECT_END
                                else -> null
                            }
                        }
                        1 -> {
                            val k = MatrixHelper.keyOf(input.keyCode)
                            when {
                                KeyMappings.matches(k, KeyMappings.left) -> EditAction.LINE_LEFT
                                KeyMappings.matches(k, KeyMappings.right) -> EditAction.LINE_RIGHT
                                KeyMappings.matches(k, KeyMappings.up) -> EditAction.HOME
                                KeyMappings.matches(k, KeyMappings.down) -> EditAction.END
                                KeyMappings.matches(k, KeyMappings.backspace) -> EditAction.DELETE_FROM_LINE_START
                                else -> null
                            }
                        }
                        else -> null
                    }
                    val action: EditAction? = op ?: run {
                        val c = ArraySearch.modifiers(input)
                        val k = MatrixHelper.keyOf(input.keyCode)
                        if (KeyMappings.matches(k, KeyMappings.backspace)) {
                            // Backspace resolves here before later tables, e.g. code 2 gives
                            // DELETE_PREV_WORD and code 0 DELETE_PREV_CHAR; code 1 was already
                            // taken above.
                            when (c) {
                                0, 8 -> EditAction.DELETE_PREV_CHAR
                                12 -> EditAction.DELETE_PREV_CHAR
                                2, 10 -> EditAction.DELETE_PREV_WORD
                                else -> null
                            }
                        } else if ((KeyMappings.matches(k, KeyMappings.enter) || KeyMappings.matches(k, KeyMappings.enterAlternate)) && (c == 0 || c == 8 || c == 2 || c == 10)) {
                            // Enter with codes 0, 8, 2 or 10 resolves here, so the code-0 enter
                            // entry in the last table is never reached.
                            EditAction.NEW_LINE
                        } else null
                    } ?: run {
                        val txt = ArraySearch.modifiers(input)
                        if (txt == 10) {
                            val k = MatrixHelper.keyOf(input.keyCode)
                            when {
                                KeyMappings.matches(k, KeyMappings.left) || KeyMappings.matches(k, KeyMappings.leftAlternate) -> EditAction.SELECT_LEFT_WORD
                                KeyMappings.matches(k, KeyMappings.right) || KeyMappings.matches(k, KeyMappings.rightAlternate) -> EditAction.SELECT_RIGHT_WORD
                                KeyMappings.matches(k, KeyMappings.up) || KeyMappings.matches(k, KeyMappings.upAlternate) -> EditAction.SELECT_PREV_PARAGRAPH
                                KeyMappings.matches(k, KeyMappings.down) || KeyMappings.matches(k, KeyMappings.downAlternate) -> EditAction.SELECT_NEXT_PARAGRAPH
                                else -> null
                            }
                        }
                        else if (txt == 2) {
                            val k = MatrixHelper.keyOf(input.keyCode)
                            when {
                                KeyMappings.matches(k, KeyMappings.left) || KeyMappings.matches(k, KeyMappings.leftAlternate) -> EditAction.LEFT_WORD
                                KeyMappings.matches(k, KeyMappings.right) || KeyMappings.matches(k, KeyMappings.rightAlternate) -> EditAction.RIGHT_WORD
                                KeyMappings.matches(k, KeyMappings.up) || KeyMappings.matches(k, KeyMappings.upAlternate) -> EditAction.PREV_PARAGRAPH
                                KeyMappings.matches(k, KeyMappings.down) || KeyMappings.matches(k, KeyMappings.downAlternate) -> EditAction.NEXT_PARAGRAPH
                                // Code 2 with deletePrevShortcut resolves here, before the copy,
                                // paste and undo checks of the next table.
                                KeyMappings.matches(k, KeyMappings.deletePrevShortcut) -> EditAction.DELETE_PREV_CHAR
                                KeyMappings.matches(k, KeyMappings.delete) -> EditAction.DELETE_NEXT_WORD
                                KeyMappings.matches(k, KeyMappings.deselectShortcut) -> EditAction.DESELECT
                                else -> null
                            }
                        }
                        else if (txt == 8) {
                            val k = MatrixHelper.keyOf(input.keyCode)
                            when {
                                KeyMappings.matches(k, KeyMappings.lineStart) || KeyMappings.matches(k, KeyMappings.lineStartAlternate) -> EditAction.SELECT_LINE_START
                                KeyMappings.matches(k, KeyMappings.lineEnd) || KeyMappings.matches(k, KeyMappings.lineEndAlternate) -> EditAction.SELECT_LINE_END
                                else -> null
                            }
                        }
                        else if (txt == 1 && KeyMappings.matches(MatrixHelper.keyOf(input.keyCode), KeyMappings.delete)) {
                            EditAction.DELETE_TO_LINE_END
                        } else null
                    } ?: run {
                        val stage = ArraySearch.modifiers(input)
                        if (stage == 10) {
                            if (KeyMappings.matches(MatrixHelper.keyOf(input.keyCode), KeyMappings.undoShortcut)) EditAction.REDO else null
                        }
                        else if (stage == 2) {
                            val k = MatrixHelper.keyOf(input.keyCode)
                            when {
                                KeyMappings.matches(k, KeyMappings.copyShortcut) || KeyMappings.matches(k, KeyMappings.insert) || KeyMappings.matches(k, KeyMappings.insertAlternate) -> EditAction.COPY
                                KeyMappings.matches(k, KeyMappings.pasteShortcut) -> EditAction.PASTE
                                KeyMappings.matches(k, KeyMappings.cutShortcut) -> EditAction.CUT
                                KeyMappings.matches(k, KeyMappings.selectAllShortcut) -> EditAction.SELECT_ALL
                                KeyMappings.matches(k, KeyMappings.redoShortcut) -> EditAction.REDO
                                KeyMappings.matches(k, KeyMappings.undoShortcut) -> EditAction.UNDO
                                else -> null
                            }
                        }
                        else if (stage == 8) {
                            val k = MatrixHelper.keyOf(input.keyCode)
                            when {
                                KeyMappings.matches(k, KeyMappings.left) || KeyMappings.matches(k, KeyMappings.leftAlternate) -> EditAction.SELECT_LEFT_CHAR
                                KeyMappings.matches(k, KeyMappings.right) || KeyMappings.matches(k, KeyMappings.rightAlternate) -> EditAction.SELECT_RIGHT_CHAR
                                KeyMappings.matches(k, KeyMappings.up) || KeyMappings.matches(k, KeyMappings.upAlternate) -> EditAction.SELECT_UP
                                KeyMappings.matches(k, KeyMappings.down) || KeyMappings.matches(k, KeyMappings.downAlternate) -> EditAction.SELECT_DOWN
                                KeyMappings.matches(k, KeyMappings.pageUp) || KeyMappings.matches(k, KeyMappings.pageUpAlternate) -> EditAction.SELECT_PAGE_UP
                                KeyMappings.matches(k, KeyMappings.pageDown) || KeyMappings.matches(k, KeyMappings.pageDownAlternate) -> EditAction.SELECT_PAGE_DOWN
                                KeyMappings.matches(k, KeyMappings.lineStart) || KeyMappings.matches(k, KeyMappings.lineStartAlternate) -> EditAction.SELECT_LINE_START
                                KeyMappings.matches(k, KeyMappings.lineEnd) || KeyMappings.matches(k, KeyMappings.lineEndAlternate) -> EditAction.SELECT_LINE_END
                                // Code 8 with insert gives PASTE, while code 2 with insert gave
                                // COPY above.
                                KeyMappings.matches(k, KeyMappings.insert) || KeyMappings.matches(k, KeyMappings.insertAlternate) -> EditAction.PASTE
                                else -> null
                            }
                        }
                        else if (stage == 0) {
                            val k = MatrixHelper.keyOf(input.keyCode)
                            when {
                                KeyMappings.matches(k, KeyMappings.left) || KeyMappings.matches(k, KeyMappings.leftAlternate) -> EditAction.LEFT_CHAR
                                KeyMappings.matches(k, KeyMappings.right) || KeyMappings.matches(k, KeyMappings.rightAlternate) -> EditAction.RIGHT_CHAR
                                KeyMappings.matches(k, KeyMappings.up) || KeyMappings.matches(k, KeyMappings.upAlternate) -> EditAction.UP
                                KeyMappings.matches(k, KeyMappings.down) || KeyMappings.matches(k, KeyMappings.downAlternate) -> EditAction.DOWN
                                KeyMappings.matches(k, KeyMappings.center) -> EditAction.CENTER
                                KeyMappings.matches(k, KeyMappings.pageUp) || KeyMappings.matches(k, KeyMappings.pageUpAlternate) -> EditAction.PAGE_UP
                                KeyMappings.matches(k, KeyMappings.pageDown) || KeyMappings.matches(k, KeyMappings.pageDownAlternate) -> EditAction.PAGE_DOWN
                                KeyMappings.matches(k, KeyMappings.lineStart) || KeyMappings.matches(k, KeyMappings.lineStartAlternate) -> EditAction.LINE_START
                                KeyMappings.matches(k, KeyMappings.lineEnd) || KeyMappings.matches(k, KeyMappings.lineEndAlternate) -> EditAction.LINE_END
                                KeyMappings.matches(k, KeyMappings.enter) || KeyMappings.matches(k, KeyMappings.enterAlternate) -> EditAction.NEW_LINE
                                KeyMappings.matches(k, KeyMappings.backspace) -> EditAction.DELETE_PREV_CHAR
                                KeyMappings.matches(k, KeyMappings.delete) -> EditAction.DELETE_NEXT_CHAR
                                KeyMappings.matches(k, KeyMappings.paste) -> EditAction.PASTE
                                KeyMappings.matches(k, KeyMappings.cut) -> EditAction.CUT
                                KeyMappings.matches(k, KeyMappings.copy) -> EditAction.COPY
                                KeyMappings.matches(k, KeyMappings.tab) -> EditAction.TAB
                                else -> null
                            }
                        }
                        else null
                    }
                    // Actions whose editsText is false run even in a non-editable field; those
                    // with it true need editable, otherwise the key stays unmatched.
                    if (action != null && (!action.editsText || state)) {
                        // outcome starts true and is handed to the action lambda, so isMatched
                        // takes whatever it holds after the lambda runs.
                        val outcome = Ref.BooleanRef().apply { this.element = true }
                        val opLambda = FunctionMapper(15, action, manager, outcome)
                        val source = manager.value
                        // The lambda works on this snapshot of value, mapping, current layout and
                        // selection state, and its text and selection are read back afterwards.
                        val env = TextLayoutInfo(source, manager.mapping, manager.layoutState.current(), buffer)
                        opLambda.invoke(env)
                        val newSelection = env.selection
                        val newText = env.text
                        // onValueChange fires only when selection or text differs from the
                        // starting value, with a copy of the source carrying both new parts.
                        if (!RangeUtil.isEqual(newSelection, source.selection) || newText != source.text) {
                            manager.onValueChange.invoke(source.copy(newText, newSelection))
                        }
                        // The tracker is marked changed whenever an action ran, even if
                        // onValueChange did not fire.
                        manager.tracker?.changed = true
                        isMatched = outcome.element
                    }
                }
                isMatched
            }
            else -> {
                // Any caseIndex above 13 or below 0 lands here.
                val msg = param as MessageHolder
                (receiver as ads_mobile_sdk.ff3).b(msg)
                Unit
            }
        }
    }
}
