/*
 * Hands products to a PurchaseManager's pending callbacks and starts placement checks against its
 * cache. Both methods hold the manager's monitor while reading its state, so calls on one manager
 * do not overlap there. checkPlacements builds a receive/error PlacementCallback pair from the
 * cached data, posts a PlacementUpdate, then sets state to NONE once the lock is released.
 */
package unnamed

import android.util.Pair

import kotlin.jvm.internal.Ref

class PlacementsEventHandler(
    val store: PurchaseManager,
) : EventListener2 {
    override fun dispatch(product: Product) {
        synchronized(this.store) {
            this.store.beginDispatch()

            for (callback in this.store.pendingCallbacks()) {
                this.store.deliver(
                    callback,
                    product
                )
            }
        }
    }

    fun checkPlacements(list: List<PurchaseParams>) {
        val callbacksRef = Ref.ObjectRef<Pair<PlacementCallback, PlacementCallback>>()

        val onReceive: PlacementCallback
        val onError: PlacementCallback

        val allCachedRef = Ref.BooleanRef()

        synchronized(this.store) {
            // true when every request has at least one id already present in the cache
            allCachedRef.element = list.all { params ->
                params.productIds.any { pid -> this.store.cache.load().data.containsKey(pid) }
            }

            this.store.cache.load()
            val placements = this.store.cache.load()

            val placementsValue = placements.data

            onReceive = PlacementCallback(this.store, placementsValue, 1)
            onError = PlacementCallback(this.store, placementsValue, 0)

            callbacksRef.element = Pair(onReceive, onError)
        }

        // The refs carry the flag and callback pair set under the lock to PlacementUpdate.
        this.store.post(PlacementUpdate(this.store, list, allCachedRef, callbacksRef))

        this.store.setState(PurchaseType.NONE)
    }
}
