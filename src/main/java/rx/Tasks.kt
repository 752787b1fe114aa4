package rx

import com.google.android.gms.tasks.Task
import io.reactivex.rxjava3.core.Single

/** The task's result, or its failure, as a Single. */
fun <T : Any> Task<T>.toSingle(): Single<T> = Single.create { emitter ->
    addOnSuccessListener { emitter.onSuccess(it) }
    addOnFailureListener { emitter.onError(it) }
}
