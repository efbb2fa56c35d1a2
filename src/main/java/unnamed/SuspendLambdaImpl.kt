/*
 * Runs sixteen different coroutine bodies from one class. Kind values 0 to 14 each select a body,
 * and any other value selects the last one. a(...) creates a fresh instance for each invocation,
 * copying the captured subject and cm. j(...) builds that instance and starts m(Unit). m runs the
 * selected body. Most bodies are two-state machines: at progress 0 they set progress to 1 and then
 * call a suspending function with this as the continuation, returning the suspension marker if it
 * suspends; on resume at progress 1 they finish with the result. The bodies cover stats-fragment
 * progress display, URI loading, a database transaction, a session id write, lifecycle message
 * delivery and a counted channel drain.
 */
package unnamed

import android.content.Context
import android.net.Uri
import android.os.Message
import android.os.Messenger
import android.os.RemoteException
import android.util.Log
import android.view.View
import android.widget.TextView
import com.talrator.hritik.video.compressor.customviews.CircularProgressBar
import com.talrator.hritik.video.compressor.database.AppDatabase_Impl
import com.talrator.hritik.video.compressor.ui.activities.MainActivity
import com.talrator.hritik.video.compressor.ui.fragments.CompressionStatsFragment
import com.talrator.hritik.video.compressor.ui.fragments.HomeFragment
import java.io.IOException
import java.util.ArrayList
import java.util.Collections
import java.util.LinkedHashMap
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.jvm.internal.Ref

// Several coroutine bodies share this class: kind selects the body, progress is also the resume label.
class SuspendLambdaImpl : rb2, us0 {
    /**
     * Fixed at construction. Values 0 to 14 pick a body in both a and m; any other value falls to
     * the last branch, which a always rebuilds with kind 15.
     */
    val kind: Int
    /**
     * Holds the first captured value, or for kinds 0, 4 and 6 the value passed to a. Kinds 12 and
     * 13 also reuse it to keep a local across suspension: the store in kind 12 and the collector
     * in kind 13.
     */
    var subject: Any? = null
    /**
     * For kind 1 this carries the percentage to display rather than a state. Other bodies start at
     * 0 and move to 1, or to 2 in kind 13, just before each suspending call.
     */
    var progress = 0
    /**
     * Second captured value, cast to a different type by each kind in a and m; it is never
     * reassigned after construction.
     */
    val cm: Any?

    constructor(fragment: CompressionStatsFragment?, progress: Int, cm: CompressionJob?, continuation: zz?) : super(2, continuation) {
        kind = 1
        subject = fragment
        this.progress = progress
        this.cm = cm
    }

    /**
     * Two-capture form. progress stays 0, so m begins at its first state.
     */
    constructor(subject: Any?, cm: Any?, continuation: zz?, kind: Int) : super(2, continuation) {
        this.kind = kind
        this.subject = subject
        this.cm = cm
    }

    /**
     * One-capture form. subject stays null until a or the body itself fills it.
     */
    constructor(cm: Any?, continuation: zz?, kind: Int) : super(2, continuation) {
        this.kind = kind
        this.cm = cm
    }

    /**
     * Returns a new instance so that resume state is never shared between runs. Kinds 0, 4 and 6
     * take value as their subject; the other kinds copy the captured subject and cm and ignore
     * value.
     */
    override fun a(continuation: zz, value: Any?): zz {
        val captured = cm
        when (kind) {
            0 -> {
                val lambda = SuspendLambdaImpl(captured as go?, continuation, 0)
                lambda.subject = value
                return lambda
            }
            // progress is copied as well, because for kind 1 it is the percentage to show, not a
            // resume state.
            1 -> return SuspendLambdaImpl(subject as CompressionStatsFragment?, progress, captured as CompressionJob?, continuation)
            2 -> return SuspendLambdaImpl(subject as us0?, captured as yn1?, continuation, 2)
            3 -> return SuspendLambdaImpl(subject as us0?, captured as Ref.ObjectRef<*>?, continuation, 3)
            4 -> {
                val lambda = SuspendLambdaImpl(captured as ey?, continuation, 4)
                lambda.subject = value
                return lambda
            }
            5 -> return SuspendLambdaImpl(subject as AppDatabase_Impl?, captured as k?, continuation, 5)
            6 -> {
                val lambda = SuspendLambdaImpl(captured as List<*>?, continuation, 6)
                lambda.subject = value
                return lambda
            }
            7 -> return SuspendLambdaImpl(subject as HomeFragment?, captured as Uri?, continuation, 7)
            8 -> return SuspendLambdaImpl(subject as MainActivity?, captured as Ref.ObjectRef<*>?, continuation, 8)
            9 -> return SuspendLambdaImpl(subject as UriActionHolder?, captured as Uri?, continuation, 9)
            10 -> return SuspendLambdaImpl(subject as u12?, captured as String?, continuation, 10)
            11 -> return SuspendLambdaImpl(subject as uu2?, captured as ArrayList<*>?, continuation, 11)
            12 -> return SuspendLambdaImpl(captured as a32?, continuation, 12)
            13 -> return SuspendLambdaImpl(captured as m12?, continuation, 13)
            14 -> return SuspendLambdaImpl(subject as kg2?, captured as ut0?, continuation, 14)
            else -> return SuspendLambdaImpl(subject as vi2?, captured as es0?, continuation, 15)
        }
    }

    /**
     * Builds a fresh instance through a and starts m with Unit. For kind 1 the result of m is
     * discarded and Unit is returned. Other kinds return m's result, which may be the suspension
     * marker.
     */
    override fun j(argument: Any?, completion: Any?): Any? {
        val unit = Unit
        when (kind) {
            1 -> {
                (a(completion as zz, argument) as SuspendLambdaImpl).m(unit)
                return unit
            }
            else -> return (a(completion as zz, argument) as SuspendLambdaImpl).m(unit)
        }
    }

    override fun m(result: Any?): Any? {
        when (kind) {
            // Passes the scope received from a to the builder. progress becomes 1 before the call,
            // so a later resume goes straight to the finishing branch and returns Unit.
            0 -> {
                val suspended = COROUTINE_SUSPENDED
                when (progress) {
                    0 -> {
                        g50.E(result)
                        val scope = subject as cq1
                        val builder = cm as go
                        progress = 1
                        if (builder.b(scope, this) === suspended) return suspended
                    }
                    1 -> g50.E(result)
                    else -> {
                        // Any progress other than 0 or 1 is a state this body never sets. The
                        // message is handed to z91.f and null is returned; every later body uses
                        // the same guard.
                        z91.f("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return Unit
            }
            // Never suspends. Writes the percentage to resultCount, the circular bar and the text:
            // progress 42 shows "42%", and progress 130 shows "100%" while the bar still receives
            // 130.
            1 -> {
                g50.E(result)
                val fragment = subject as CompressionStatsFragment
                val p = progress
                fragment.resultCount = p
                (fragment.binding.progressBar as CircularProgressBar).progress = p
                (fragment.binding.percentText as TextView).text = when { p >= 100 -> "100%"; else -> "$p%" }
                // The name row is made visible only when the job has a target with a non-null
                // name. Otherwise its visibility and text are left unchanged.
                val label = ((cm as CompressionJob?)?.target as CompressionTarget?)?.name
                if (label != null) {
                    (fragment.binding.nameLabel as TextView).visibility = View.VISIBLE
                    (fragment.binding.nameText as TextView).visibility = View.VISIBLE
                    (fragment.binding.nameText as TextView).text = label
                }
                // bannerShown limits the pulse to once per fragment. The first call with progress
                // above 0 sets it, so a 0% update never triggers the pulse and later updates skip
                // it.
                if (!fragment.bannerShown && p > 0) {
                    fragment.bannerShown = true
                    val progressBar = fragment.binding.progressBar as CircularProgressBar
                    // Scales the bar to 105% over 850 ms; ViewRunnable with mode 0 receives the
                    // bar as the end action.
                    progressBar.animate().scaleX(1.05f).scaleY(1.05f).setDuration(850L).withEndAction(ViewRunnable(progressBar, 0)).start()
                }
                return Unit
            }
            // Calls the subject function with the cm value and returns its value directly, or the
            // marker if it suspends. On resume the incoming result is returned as is.
            2 -> {
                val suspended = COROUTINE_SUSPENDED
                when (progress) {
                    0 -> {
                        g50.E(result)
                        val function = subject as us0
                        val flow = cm as yn1
                        progress = 1
                        val value = function.j(flow, this)
                        if (value === suspended) return suspended
                        return value
                    }
                    1 -> {
                        g50.E(result)
                        return result
                    }
                    else -> {
                        z91.f("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
            }
            // Works like kind 2, except that it passes the shared reference's element as read when
            // the body starts, not as it was when a ran.
            3 -> {
                val suspended = COROUTINE_SUSPENDED
                when (progress) {
                    0 -> {
                        g50.E(result)
                        val function = subject as us0
                        val element = (cm as Ref.ObjectRef<*>).element
                        progress = 1
                        val value = function.j(element, this)
                        if (value === suspended) return suspended
                        return value
                    }
                    1 -> {
                        g50.E(result)
                        return result
                    }
                    else -> {
                        z91.f("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
            }
            // Registers a listener built from the controller and the scope, then suspends in m51.c
            // together with the cy object until that call completes.
            4 -> {
                val suspended = COROUTINE_SUSPENDED
                when (progress) {
                    0 -> {
                        g50.E(result)
                        val scope = subject as cq1
                        val controller = cm as ey
                        val listener = dy(controller, scope)
                        val tracker = controller.a
                        // The add, the first-listener setup and the initial emit all run while
                        // holding tracker.c. If add returns false because the listener is already
                        // present, nothing is emitted.
                        synchronized(tracker.c) {
                            if (tracker.d.add(listener)) {
                                // Only the first listener reads the current state into tracker.e,
                                // logs it and calls tracker.c(). Later listeners use the stored
                                // tracker.e.
                                if (tracker.d.size == 1) {
                                    tracker.e = tracker.a()
                                    j61.e().b(ty.a, tracker.javaClass.simpleName + ": initial state = " + tracker.e)
                                    tracker.c()
                                }
                                // The scope receives an immediate state: cz wrapping
                                // controller.a() when controller.c accepts tracker.e, and bz.a
                                // otherwise.
                                val state: dz = if (controller.c(tracker.e)) {
                                    cz(controller.a())
                                } else {
                                    bz.a
                                }
                                scope.h(state)
                            }
                        }
                        // cy receives the controller, 0 and the same listener object that was
                        // added to tracker.d.
                        val unregister = cy(cm as ey, 0, listener)
                        progress = 1
                        if (m51.c(scope, unregister, this) === suspended) return suspended
                    }
                    1 -> g50.E(result)
                    else -> {
                        z91.f("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return Unit
            }
            // Wraps the block in t30 for this database and passes it to database.d.f.z, returning
            // that call's value or the marker.
            5 -> {
                val suspended = COROUTINE_SUSPENDED
                when (progress) {
                    0 -> {
                        g50.E(result)
                        val database = subject as AppDatabase_Impl
                        val block = cm as k
                        val transaction = t30(database, null, block)
                        progress = 1
                        val value = database.d.f.z(transaction, this)
                        if (value === suspended) return suspended
                        return value
                    }
                    1 -> {
                        g50.E(result)
                        return result
                    }
                    else -> {
                        z91.f("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
            }
            // Passes the captured list and the scope received from a to cn.a. The body returns
            // Unit whether cn.a completes at once or after a resume.
            6 -> {
                val suspended = COROUTINE_SUSPENDED
                when (progress) {
                    0 -> {
                        g50.E(result)
                        val scope = subject as v42
                        val list = cm as List<*>
                        progress = 1
                        if (cn.a(list, scope, this) === suspended) return suspended
                    }
                    1 -> g50.E(result)
                    else -> {
                        z91.f("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return Unit
            }
            // Loads the captured URI with the tag "browse", using the context from fragment.W();
            // FragmentAction with mode 2 is the callback.
            7 -> {
                val fragment = subject as HomeFragment
                val suspended = COROUTINE_SUSPENDED
                when (progress) {
                    0 -> {
                        g50.E(result)
                        val loader = UriLoader.INSTANCE
                        val context: Context = fragment.W()
                        val uri = cm as Uri
                        val callback = FragmentAction(fragment, 2)
                        progress = 1
                        if (loader.load(context, uri, "browse", callback, this) === suspended) return suspended
                    }
                    1 -> g50.E(result)
                    else -> {
                        z91.f("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return Unit
            }
            // Loads the data URI of the activity's launching intent with the tag "external". If
            // the intent has no data, !! throws before progress moves to 1.
            8 -> {
                val activity = subject as MainActivity
                val suspended = COROUTINE_SUSPENDED
                when (progress) {
                    0 -> {
                        g50.E(result)
                        val loader = UriLoader.INSTANCE
                        val data = activity.intent.data!!
                        val reference = cm as Ref.ObjectRef<*>
                        // The callback receives both the activity and the shared reference
                        // captured in cm.
                        val callback = ActivityAction(activity, reference)
                        progress = 1
                        if (loader.load(activity, data, "external", callback, this) === suspended) return suspended
                    }
                    1 -> g50.E(result)
                    else -> {
                        z91.f("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return Unit
            }
            // Runs the holder's action on the captured URI. The action is read from the holder
            // when the body starts.
            9 -> {
                val suspended = COROUTINE_SUSPENDED
                when (progress) {
                    0 -> {
                        g50.E(result)
                        val action = (subject as UriActionHolder).action
                        val uri = cm as Uri
                        progress = 1
                        if (action.run(uri, this) === suspended) return suspended
                    }
                    1 -> g50.E(result)
                    else -> {
                        z91.f("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return Unit
            }
            // Writes the captured session id through the store obtained from the subject's
            // context. An IOException raised while building the update or calling the store is
            // logged as a warning, and the body still returns Unit.
            10 -> {
                val suspended = COROUTINE_SUSPENDED
                when (progress) {
                    0 -> {
                        g50.E(result)
                        try {
                            val context = (subject as u12).a
                            val store = u12.f.a(context, q12.a[0])
                            val sessionId = cm as String
                            val update = z5(sessionId, null, 8)
                            progress = 1
                            if (store.a(mo1(update, null, 1), this) === suspended) return suspended
                        } catch (e: IOException) {
                            Log.w("FirebaseSessionsRepo", "Failed to update session Id: $e")
                        }
                    }
                    // The resume branch is wrapped in the same catch, so an IOException raised
                    // there is logged the same way instead of propagating.
                    1 -> {
                        try {
                            g50.E(result)
                        } catch (e: IOException) {
                            Log.w("FirebaseSessionsRepo", "Failed to update session Id: $e")
                        }
                    }
                    else -> {
                        z91.f("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return Unit
            }
            // Waits for the dependency map from mn0.a, then may send two lifecycle messages built
            // from the captured list.
            11 -> {
                val messages = cm as ArrayList<*>
                val client = subject as uu2
                val suspended = COROUTINE_SUSPENDED
                // outcome holds the map whether it came back directly without suspending or
                // arrived later as result on resume.
                var outcome = result
                when (progress) {
                    0 -> {
                        g50.E(result)
                        val dependencies = mn0.a
                        progress = 1
                        outcome = dependencies.b(this)
                        if (outcome === suspended) return suspended
                    }
                    1 -> g50.E(result)
                    else -> {
                        z91.f("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                val subscribers = outcome as Map<*, *>
                // Nothing is sent when the map is empty or when no subscriber's a.f() returns
                // true; both of these cases only log.
                if (subscribers.isEmpty()) {
                    Log.d("SessionLifecycleClient", "Sessions SDK did not have any dependent SDKs register as dependencies. Events will not be sent.")
                } else if (subscribers.values.any { (it as c10).a.f() }) {
                    // uu2.a is called twice, with 2 and then 1. The two messages pass through
                    // qs.G, ps.O and ps.b0 with a6(15) before being cast to a list of Message, and
                    // the send order is whatever that chain produces.
                    val ordered = ps.b0(ps.O(qs.G(arrayOf(uu2.a(client, messages, 2), uu2.a(client, messages, 1)))), a6(15)) as List<Message>
                    for (message in ordered) {
                        // client.v is checked before each message. If it is null, or if send
                        // throws RemoteException, the message goes to client.e instead.
                        if ((client.v as Messenger?) != null) {
                            try {
                                Log.d("SessionLifecycleClient", "Sending lifecycle " + message.what + " to service")
                                (client.v as Messenger?)?.send(message)
                            } catch (e: RemoteException) {
                                Log.w("SessionLifecycleClient", "Unable to deliver message: " + message.what, e)
                                client.e(message)
                            }
                        } else {
                            client.e(message)
                        }
                    }
                    return Unit
                } else {
                    Log.d("SessionLifecycleClient", "Data Collection is disabled for all subscribers. Skipping this Event")
                }
                return Unit
            }
            // Reads a value from store.a.data through zz0.h, then writes back to the store a pf1
            // that holds a copy of its map with the flag true.
            12 -> {
                val suspended = COROUTINE_SUSPENDED
                val store: a32
                var outcome = result
                when (progress) {
                    0 -> {
                        g50.E(result)
                        store = cm as a32
                        val data = store.a.data
                        // The store is kept in subject because the local does not survive
                        // suspension; the resume branch reads it back from there.
                        subject = store
                        progress = 1
                        val value = zz0.h(data, this)
                        if (value === suspended) return suspended
                        outcome = value
                    }
                    1 -> {
                        store = subject as a32
                        g50.E(result)
                    }
                    else -> {
                        z91.f("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                val map = Collections.unmodifiableMap((outcome as pf1).a)
                // Copying into a LinkedHashMap gives a new mutable map with the same iteration
                // order, separate from the unmodifiable view over pf1.a.
                val copy = LinkedHashMap(map)
                a32.a(store, pf1(copy, true))
                return Unit
            }
            // Receives elements from the channel owner.v and passes each one to the collector
            // owner.u. The counter owner.w is decremented once per delivered element, and the body
            // ends when it reaches zero.
            13 -> {
                val owner = cm as m12
                val counter = owner.w as AtomicInteger
                val suspended = COROUTINE_SUSPENDED
                when (progress) {
                    0 -> {
                        g50.E(result)
                        // A starting count of 0 or less fails the check: the message goes to z91.f
                        // and null is returned.
                        if (counter.get() <= 0) {
                            z91.f("Check failed.")
                            return null
                        }
                    }
                    // Resumes after a suspended receive. result is the element, and the collector
                    // saved in subject is taken back and subject cleared before the element is
                    // delivered.
                    1 -> {
                        val collector: us0 = subject as q42
                        g50.E(result)
                        subject = null
                        progress = 2
                        if (collector.j(result, this) === suspended) return suspended
                        // With a count of 3, the third delivered element brings the counter to 0
                        // and the body returns Unit. Otherwise control falls into the loop to
                        // receive the next element.
                        if (counter.decrementAndGet() == 0) return Unit
                    }
                    2 -> {
                        g50.E(result)
                        if (counter.decrementAndGet() == 0) return Unit
                    }
                    else -> {
                        z91.f("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // Each pass calls q60.i on owner.t's b(), receives one element and delivers it. A
                // suspension at either step breaks out and returns the marker, with progress 1 or
                // 2 recording which step to resume.
                while (true) {
                    q60.i((owner.t as w00).b())
                    val collector: us0 = owner.u as q42
                    val channel = owner.v as tm
                    subject = collector
                    progress = 1
                    val element = tm.F(channel, this)
                    if (element === suspended) break
                    subject = null
                    progress = 2
                    if (collector.j(element, this) === suspended) break
                    if (counter.decrementAndGet() == 0) return Unit
                }
                return suspended
            }
            // Calls b on the subject's a with the captured argument and returns its value
            // unchanged, or the incoming result on resume.
            14 -> {
                val suspended = COROUTINE_SUSPENDED
                when (progress) {
                    0 -> {
                        g50.E(result)
                        val target = (subject as kg2).a
                        val argument = cm as ut0
                        progress = 1
                        val value = target.b(argument, this)
                        if (value === suspended) return suspended
                        return value
                    }
                    1 -> {
                        g50.E(result)
                        return result
                    }
                    else -> {
                        z91.f("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
            }
            else -> {
                // lock.c() runs once on every path that leaves the body after a result or a
                // Throwable from vi2.c, the resume step or the cast. It does not run while vi2.c
                // is suspended, only once the body resumes.
                val lock = cm as es0
                val suspended = COROUTINE_SUSPENDED
                var outcome = result
                when (progress) {
                    0 -> {
                        g50.E(result)
                        try {
                            val source = subject as vi2
                            progress = 1
                            outcome = vi2.c(source, this)
                            if (outcome === suspended) return suspended
                        } catch (e: Throwable) {
                            lock.c()
                            throw e
                        }
                    }
                    1 -> {
                        try {
                            g50.E(result)
                        } catch (e: Throwable) {
                            lock.c()
                            throw e
                        }
                    }
                    else -> {
                        z91.f("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // The result must be a Set. A failed cast still calls lock.c() before the
                // exception propagates.
                try {
                    outcome as Set<*>
                } catch (e: Throwable) {
                    lock.c()
                    throw e
                }
                lock.c()
                return Unit
            }
        }
    }
}
