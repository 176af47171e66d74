/*
 * Wraps a Retrofit HttpException so the message shows its status code and error body, keeping it
 * as cause.
 */
package pl.talrovo.talrovo.model.api

import pl.talrovo.talrovo.domain.util.stringErrorBody
import retrofit2.HttpException

class HttpExceptionVerbose(original: HttpException) : Throwable(message = """
            response code: ${original.code()},
            response body: ${original.stringErrorBody()}
        """.trimIndent(), cause = original)
