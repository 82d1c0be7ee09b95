package com.aldelio.notecal.ui.fragment;

import androidx.preference.Preference;

import unnamed.Cancellable;
import unnamed.Checks;
import unnamed.DeferredCall;
import unnamed.DeferredSource;
import unnamed.DispatchingObserver;
import unnamed.DisposableSlots;
import unnamed.ErrorFactory;
import unnamed.LifecycleScopes;
import unnamed.LooperScheduler;
import unnamed.PreferenceConsumer;
import unnamed.SchedulerHolder;
import unnamed.ScopeProvider;
import unnamed.ScopeSignal;
import unnamed.ScopedObserver;
import unnamed.StreamObserver;
import unnamed.SubscribeOnObserver;
import unnamed.SubscribeTask;
import unnamed.TaskReference;
import unnamed.TaskScheduler;
import unnamed.Throwables;
import unnamed.UiSchedulers;

/**
 * PreferenceBackupFragment's Drive status read, moved here unchanged and kept out of the build: an
 * inlined Rx chain (subscribeOn, observeOn, a lifecycle scope) of library internals that the served
 * libraries don't have under these names. It ran where the Drive plugin is installed.
 */
final class PreferenceBackupFragmentOther {
    static void readDriveStatus(PreferenceBackupFragment fragment, Preference pref) {
                // Runs the task on the background scheduler and hands the result to the
                // preference's consumer on the observe scheduler while the lifecycle scope lasts.
                DeferredCall callable = new DeferredCall(15);
                DeferredSource source = new DeferredSource(callable, 0);
                TaskScheduler scheduler = SchedulerHolder.BACKGROUND;
                Checks.requireNonNull(scheduler, "scheduler is null");
                LooperScheduler mainScheduler = UiSchedulers.mainThread();
                ScopeProvider scopeProvider = LifecycleScopes.from(fragment.getLifecycle());
                PreferenceConsumer consumer = new PreferenceConsumer(pref, 3);
                ScopeSignal scope = (ScopeSignal) scopeProvider.scope;
                try {
                    ScopedObserver scopedObserver = new ScopedObserver(scope, consumer);
                    try {
                        StreamObserver observer = new DispatchingObserver(scopedObserver, mainScheduler, 0);
                        try {
                            SubscribeOnObserver parent = new SubscribeOnObserver(observer);
                            // onSubscribe runs before the task is scheduled. This way the observer
                            // holds the parent before any work can start on the background
                            // scheduler.
                            observer.onSubscribe(parent);
                            TaskReference task = (TaskReference) parent.task;
                            Cancellable scheduled = scheduler.schedule(new SubscribeTask(3, parent, source, false));
                            // The scheduled handle goes into the parent's task slot, so disposing
                            // the parent reaches the scheduled work.
                            DisposableSlots.replace(task, scheduled);
                        } catch (NullPointerException npe) {
                            throw npe;
                        } catch (Throwable t) {
                            Throwables.throwIfFatal(t);
                            NullPointerException npe = new NullPointerException("subscribeActual failed");
                            npe.initCause(t);
                            throw npe;
                        }
                    } catch (NullPointerException npe) {
                        throw npe;
                    } catch (Throwable t) {
                        Throwables.throwIfFatal(t);
                        NullPointerException npe = new NullPointerException("subscribeActual failed");
                        npe.initCause(t);
                        throw npe;
                    }
                } catch (NullPointerException npe) {
                    throw npe;
                } catch (Throwable t) {
                    throw ErrorFactory.wrap(t, "subscribeActual failed", t);
                }
    }
}
