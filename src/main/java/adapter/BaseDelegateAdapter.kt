package adapter

/** The delegate adapter that the meeting details' list imports under this package: the one in `adapters`. */
typealias BaseDelegateAdapter<T> = adapters.BaseDelegateAdapter<T>
