package pl.talrovo.talrovo.domain.analytics

import pl.talrovo.talrovo.model.api.HttpExceptionVerbose
import retrofit2.HttpException

fun Throwable.remap(): Throwable =
    if (this is HttpException) HttpExceptionVerbose(this) else this
