/*
 * Walks the elements of backingList.a between startOffset and endOffset in both directions. It
 * fetches each element with a.b(index), casts it to BaseFragment, and keeps cursor as the absolute
 * position.
 */
package unnamed

class ReadOnlyListIterator(
    val backingList: ReadOnlyList,
    var cursor: Int = 0,
    val startOffset: Int = 0,
    val endOffset: Int = backingList.a.b
) : ListIterator<BaseFragment> {
    override fun hasNext(): Boolean {
        return cursor < endOffset
    }

    override fun next(): BaseFragment {
        return backingList.a.b(cursor++) as BaseFragment
    }

    override fun hasPrevious(): Boolean {
        return cursor > startOffset
    }

    override fun previous(): BaseFragment {
        return backingList.a.b(--cursor) as BaseFragment
    }

    /**
     * Indexes are relative to startOffset: with startOffset 2 and cursor 5, nextIndex is 3 and
     * previousIndex is 2.
     */
    override fun nextIndex(): Int {
        return cursor - startOffset
    }

    override fun previousIndex(): Int {
        return cursor - startOffset - 1
    }
}
