package rx

import com.google.android.gms.tasks.Task
import io.reactivex.rxjava3.core.Single
import java.util.concurrent.CancellationException

/** The task's result, or its failure, as a Single. */
fun <T : Any> Task<T>.toSingle(): Single<T> = Single.create { emitter ->
    addOnSuccessListener { emitter.onSuccess(it) }
    addOnFailureListener { emitter.onError(it) }
    addOnCanceledListener { emitter.onError(CancellationException("Task was cancelled")) }
}
