/*
 * Packs several unrelated callback roles into one class. The integer `type` picks the behavior,
 * and the two untyped fields `fragment` and `view` are cast to whatever each role needs. A wrong
 * pairing of `type` and payloads fails with a `ClassCastException` at call time, not at
 * construction. `apply` loads a batch of stored events with their metadata from SQLite. `execute`
 * either deletes events or records drop counts. `create` builds registry components. `handle`
 * forwards a provider, and `onConsentInfoUpdateSuccess` continues the consent flow by showing the
 * consent form.
 */
package app.capture

import android.content.Context
import android.content.SharedPreferences
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.os.Trace
import appcore.AppCore
import appservice.AppService
import com.aldedex.scrollcapture.MainActivity
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform
import components.ComponentCreator
import components.ComponentSpec
import components.QualifiedKey
import events.EventPriority
import inject.DeferredProvider
import inject.ProviderHandler
import metrics.DropReason
import persistence.DbFunction
import persistence.EventStore
import persistence.Metadata
import persistence.StoredEvent
import registry.Registry
import sync.GuardedTask
import transport.EventContext
import upload.UploadRunner
import versioning.VersionReader
import versions.VersionInfo
import java.util.concurrent.Executor

/**
 * Each instance only makes sense for the interface methods that match its `type` and payloads. No
 * field is checked when the object is constructed.
 */
class DispatchingCallback(
    val fragment: Any?,
    val type: Int,
    val view: Any?
) : ConsentInformation.OnConsentInfoUpdateSuccessListener, ComponentCreator, ProviderHandler, GuardedTask,
    DbFunction {

    // Loads events for the context, then tops up with other priorities and attaches their metadata
    override fun apply(input: Any?): Any? {
        // In this role, `fragment` must be an `EventStore` and `view` an `EventContext`. Both are
        // cast here, on the first call.
        val database = input as SQLiteDatabase
        val store = fragment as EventStore
        val config = store.config
        val batchSize = config.loadBatchSize
        val context = view as EventContext
        val events = store.loadEvents(database, context, batchSize)
        // Fills the batch up to `loadBatchSize`, starting with the context's own priority and then
        // trying each other priority in enum order. For example, with a batch size of 100 and 70
        // events loaded first, the next priority asks for 30. The loop stops as soon as the batch
        // is full.
        for (priority in EventPriority.values()) {
            if (priority != context.priority) {
                val size = events.size
                val remaining = config.loadBatchSize - size
                if (remaining <= 0) {
                    break
                }
                events.addAll(store.loadEvents(database, context.withPriority(priority), remaining))
            }
        }
        val eventMetadata = HashMap<Long, MutableSet<Metadata>>()
        // Builds a clause such as `event_id IN (4,7,9)` from the ids of the loaded events. Commas
        // go between ids only, not after the last one.
        val sb = StringBuilder("event_id IN (")
        for (i in 0 until events.size) {
            sb.append(events[i].id)
            if (i < events.size - 1) {
                sb.append(',')
            }
        }
        sb.append(')')
        val cursor: Cursor = database.query(
            "event_metadata",
            arrayOf("event_id", "name", "value"),
            sb.toString(),
            null,
            null,
            null,
            null
        )
        // The `finally` block closes the cursor even if reading a row throws.
        try {
            while (cursor.moveToNext()) {
                val id: Long = cursor.getLong(0)
                // Metadata rows are grouped into one set per event id. The set is created on the
                // first row seen for that id.
                var current = eventMetadata.get(id)
                if (current == null) {
                    current = HashSet<Metadata>()
                    eventMetadata.put(id, current)
                }
                current.add(Metadata(cursor.getString(1), cursor.getString(2)))
            }
        } finally {
            cursor.close()
        }
        // Replaces each event that has metadata with a copy rebuilt to include it. `iterator.set`
        // swaps it in place, so order is kept, and events without metadata are left unchanged.
        val iterator = events.listIterator()
        while (iterator.hasNext()) {
            val stored = iterator.next()
            if (!eventMetadata.containsKey(stored.id)) {
                continue
            }
            val builder = stored.event.toBuilder()
            val id = stored.id
            for (metadata in eventMetadata.get(id)!!) {
                builder.addMetadata(metadata.name, metadata.value)
            }
            val rebuilt = builder.build()
            iterator.set(StoredEvent(id, stored.context, rebuilt))
        }
        return events
    }

    /**
     * Passes the same provider to `fragment` first and then to `view`. Both must implement
     * `ProviderHandler`.
     */
    override fun handle(provider: DeferredProvider) {
        (fragment as ProviderHandler).handle(provider)
        (view as ProviderHandler).handle(provider)
    }

    override fun execute(): Any? {
        when (type) {
            // Deletes the events whose ids are in `view`. An empty id collection skips the
            // statement entirely.
            3 -> {
                val store = (fragment as UploadRunner).eventStore as EventStore
                val ids = view as Iterable<*>
                if (ids.iterator().hasNext()) {
                    val statement = "DELETE FROM events WHERE _id in " + EventStore.toIdList(ids)
                    store.getDatabase().compileStatement(statement).execute()
                }
                return null
            }
            else -> {
                // Every entry in `view` maps a String key to an Int count. Each count is recorded
                // against that key as dropped, with reason `INVALID_PAYLOD`.
                val runner = fragment as UploadRunner
                for (entry in (view as Map<*, *>).entries) {
                    val count = (entry.value as Int).toLong()
                    val reason = DropReason.INVALID_PAYLOD
                    val key = entry.key as String
                    (runner.metricsStore as EventStore).recordDropped(count, reason, key)
                }
                return null
            }
        }
    }

    override fun create(container: Registry): Any? {
        when (type) {
            // Builds an `AppService` from the registry's `AppCore` and two executors. The
            // qualified keys for the executors are taken from `fragment` and `view`.
            1 -> {
                return AppService(
                    container.get(AppCore::class.java) as AppCore,
                    container.getQualified(fragment as QualifiedKey) as Executor,
                    container.getQualified(view as QualifiedKey) as Executor
                )
            }
            // Pairs the name in `fragment` with a version that the `VersionReader` in `view` reads
            // from the registry's `Context`.
            6 -> {
                val context = container.get(Context::class.java) as Context
                val version = (view as VersionReader).read(context)
                return VersionInfo(fragment as String, version)
            }
            else -> {
                val name = fragment as String
                val spec = view as ComponentSpec
                // Creation is wrapped in a trace section named after the component. The `finally`
                // block ends the section even when the factory throws.
                try {
                    Trace.beginSection(name)
                    return spec.factory.create(container)
                } finally {
                    Trace.endSection()
                }
            }
        }
    }

    /**
     * Here `fragment` is the activity and `view` holds the preferences that the dismiss listener
     * reads.
     */
    override fun onConsentInfoUpdateSuccess() {
        val activity = fragment as MainActivity
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(
            activity,
            ConsentFormDismissListener(activity, view as SharedPreferences)
        )
    }
}
