/*
 * A WorkManager worker that stores true under key_rate_cancel_time_reach through KeyValue.put each
 * time it runs, then reports success.
 */
package com.cylerex.rate.worker

import android.content.Context
import android.util.Log
import androidx.annotation.Keep
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.cylerex.rate.KeyValue

/**
 * Keeps the class name intact under code shrinking, because WorkManager creates workers from their
 * class name.
 */
@Keep
class TimeReachWork(context: Context, workerParameters: WorkerParameters) :
    Worker(context, workerParameters) {
    override fun doWork(): Result {
        Log.d("cjslog", "time reach work")
        KeyValue.put("key_rate_cancel_time_reach", true)
        return Result.success()
    }

}
