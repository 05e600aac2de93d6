/*
 * Wraps the Retrofit ApiService for a device HTTP API so that callers get Ok or Err values instead
 * of exceptions. Each public call switches to Dispatchers.IO, calls the service, and turns any
 * Throwable into Err, usually after logging it. Results are converted to the requested types with
 * the same ObjectMapper that the Retrofit converter uses. Event queues are managed through the
 * internal modifyQueue and pollQueue, and row data can be read page by page as a Flow. The
 * companion's create builds the OkHttp client, the Retrofit instance and the service.
 */
package app.api

import app.di.ApiLogger
import com.fasterxml.jackson.databind.ObjectMapper
import app.result2.Err
import app.result2.Ok
import app.result2.Result
import app.result2.getOrThrow
import app.result2.map
import com.dravovex.streamunlimitedapi.ApiResponseGetRowsOfMap
import com.dravovex.streamunlimitedapi.model.ApiActionReply
import com.dravovex.streamunlimitedapi.model.ApiEventSubscribe
import com.dravovex.streamunlimitedapi.model.ApiRolesKey
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import com.dravovex.streamunlimitedapi.model.base.ApiRequestModifyQueue
import com.dravovex.streamunlimitedapi.model.base.ApiRequestSetData
import com.dravovex.streamunlimitedapi.model.base.ApiTypedValue
import com.dravovex.streamunlimitedapi.model.browser.ApiResponseGetRows
import com.dravovex.streamunlimitedapi.model.request.ApiRequestPlayerControl
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import javax.net.SocketFactory
import kotlin.KotlinNullPointerException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import timber.log.Timber
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory

class ApiClient(internal val service: ApiService, internal val baseUrl: String, internal val objectMapper: ObjectMapper) {
    internal val dispatcher = Executors.newSingleThreadExecutor().asCoroutineDispatcher()
    /**
     * Every wrapped call below runs its request on this context.
     */
    val context = Dispatchers.IO

    fun getObjectMapper(): ObjectMapper {
        return objectMapper
    }

    /**
     * Asks only for the key's role, takes that role's entry from each returned map, drops maps
     * that lack it, and converts each entry to clazz. For example, with key value, a reply of
     * [{"value":{...}},{}] gives a list of one element. Errors from the request or from the
     * conversion both become Err.
     */
    suspend fun <T> getDataTyped(clazz: Class<T>, path: ApiPath, key: ApiRolesKey): Result<List<T>, Throwable> {
        val convert = { value: Any -> objectMapper.convertValue(value, clazz) }
        return withContext(context) {
            try {
                Ok(service.getDataList(path.path, key.name).mapNotNull { it[key.name] }.map(convert))
            } catch (e: Throwable) {
                Err(e)
            }
        }
    }

    /**
     * single() requires exactly one element and throws otherwise; getDataTyped's try does not
     * cover this throw.
     */
    suspend fun getValue(path: ApiPath) = getDataTyped(ApiTypedValue::class.java, path, ApiRolesKey.value).map { it.single() }

    suspend fun getDataAll(path: ApiPath) = withContext(context) {
        try {
            // "@all" asks the server for every role of the node, decoded as ApiRoles.
            Ok(service.getData(path.path, "@all"))
        } catch (e: Throwable) {
            Err(e)
        }
    }

    // Pages through the rows starting at the given index until an empty page is returned
    suspend fun getRowsFrom(path: ApiPath, from: Int) = withContext(context) { flow {
        // withContext only covers building the flow; the loop runs when and where the flow is
        // collected.
        var x = from
        while (true) {
            // from and to are both x, and errors are not logged here; getOrThrow rethrows the
            // request's error to the collector and ends the flow.
            val rows = getRowsOfMap(path, listOf("@all"), x, x, true).getOrThrow()
            if (rows.rows.isEmpty())
                break
            else {
                emit(rows)
                // The next request starts just after the rows already received: from 0, a page of
                // 3 rows moves x to 3.
                x += rows.rows.size
            }
        }
    } }

    /**
     * Sends value under the activate role and returns the converted reply, which may be Ok(null).
     * A failed setData is rethrown by getOrThrow so it is logged again here with the request's
     * class and wrapped in Err.
     */
    suspend fun request(clazz: Class<*>, path: ApiPath, value: Any?) = withContext(context) {
        try {
            val reply = setData(clazz, path, ApiRolesKey.activate, value).getOrThrow()
            Timber.i("Reply %s", reply)
            Ok(reply)
        } catch (e: Throwable) {
            Timber.e(e, "request ${path.path} $clazz")
            Err(e)
        }
    }

    suspend fun play(path: ApiPath, play: ApiRequestPlayerControl.play) = withContext(context) {
        try {
            val reply = setData(Unit::class.java, path, ApiRolesKey.activate, play)
            // The reply is logged before getOrThrow, so a failed result is logged here too before
            // it is rethrown.
            Timber.i("Play requested %s", reply)
            reply.getOrThrow()
            Ok(Unit)
        } catch (e: Throwable) {
            Timber.e(e, "play ${path.path} activate $play")
            Err(e)
        }
    }

    suspend fun <T> setData(returnClazz: Class<T>, path: ApiPath, key: ApiRolesKey, value: Any?) = withContext(context) {
        try {
            // ApiRequestSetData needs a non-null value, so null is sent as a NullNode,
            // which Jackson writes as JSON null.
            val requestBodyValue:Any = if (value==null) objectMapper.nullNode() else value
            val requestBody = ApiRequestSetData(path, key, requestBodyValue)
            val response = service.setData(requestBody)
            // A response that is already a returnClazz instance is returned as is, and a Unit
            // request yields Unit whatever the body was. A JSON object is converted by Jackson,
            // and anything else becomes null. The cast to T? is unchecked.
            val typedResult = when {
                returnClazz.isInstance(response) -> response
                returnClazz == Unit::class.java -> Unit
                (response is Map<*, *>) -> objectMapper.convertValue(response, returnClazz)
                else -> null
            } as T?
            Ok(typedResult)
        } catch (e: Throwable) {
            // Retrofit throws this exception when a suspend call with a non-null return type gets
            // an empty body, so an empty reply counts as success with a null result.
            if (e is KotlinNullPointerException && e.message?.contains("was null but response body type was declared as non-null")==true) {
                Timber.d("Set data path $path with NULL body response")
                Ok(null) as Result<T?, Throwable>
            }
            else {
                Timber.e(e, "setData ${path.path} ${key.name} $value")
                Err(e)
            }
        }
    }

    /**
     * Writes a typed value under the value role and reads the reply as ApiActionReply.
     */
    suspend fun setValue(path: ApiPath, value: ApiTypedValue) = setData(ApiActionReply::class.java, path, ApiRolesKey.value, value)

    /**
     * Roles are sent as one comma-separated query value, and silent stops failures from being
     * logged.
     */
    private suspend fun getRows(path: ApiPath, roles: List<String>, from: Int, to: Int, silent: Boolean):Result<ApiResponseGetRows, Throwable> = withContext(context) {
        try {
            Ok(service.getRows(path.path, roles.joinToString(",") { it}, from, to))
        } catch (e: Throwable) {
            if (silent.not()) Timber.e(e, "getRows ${path.path} $roles $from $to")
            Err(e)
        }
    }

    /**
     * This is the same request as getRows but with rows decoded as maps, and it is the one used by
     * getRowsFrom.
     */
    private suspend fun getRowsOfMap(path: ApiPath, roles: List<String>, from: Int, to: Int, silent: Boolean):Result<ApiResponseGetRowsOfMap, Throwable> = withContext(context) {
        try {
            Ok(service.getRowsOfMap(path.path, roles.joinToString(",") { it}, from, to))
        } catch (e: Throwable) {
            if (silent.not()) Timber.e(e, "getRows ${path.path} $roles $from $to")
            Err(e)
        }
    }

    /**
     * Wraps the single roles string in a list; by default it asks for all roles from index 0 to 19
     * and logs failures.
     */
    suspend fun getRows(path: ApiPath, roles: String = "@all", from: Int = 0, to: Int = 19) = withContext(context) {
        getRows(path = path, roles = listOf(roles), from = from, to = to, false)
    }

    /**
     * queueId may be null, and both role collections are copied to lists for the request body; the
     * reply is the raw string body.
     */
    internal suspend fun modifyQueue(queueId: String?, addRoles: Collection<ApiEventSubscribe>, removeRoles: Collection<ApiEventSubscribe>) = withContext(context) {
        try {
            Ok(service.modifyQueue(ApiRequestModifyQueue(queueId, addRoles.toList(), removeRoles.toList())))
        } catch (e: Throwable) {
            Timber.e(e, "modifyQueue $queueId $addRoles $removeRoles")
            Err(e)
        }
    }

    /**
     * timeout is passed to the server as a query value.
     */
    internal suspend fun pollQueue(queueId: String, timeout: Int) = withContext(context) {
        try {
            Ok(service.pollQueue(queueId, timeout))
        } catch (e: Throwable) {
            Timber.e(e, "pollQueue $queueId")
            Err(e)
        }
    }

    companion object {
        /**
         * With a null socketFactory, OkHttp keeps its default socket factory.
         */
        fun create(objectMapper: ObjectMapper, baseUrl: String, logger: ApiLogger, socketFactory: SocketFactory?): ApiClient {
            val builder = OkHttpClient.Builder()
            // Bodies are logged through the ApiLogger, which drops lines carrying credentials.
            builder.addInterceptor(HttpLoggingInterceptor(logger::logSafely).setLevel(HttpLoggingInterceptor.Level.BODY))
            if (socketFactory != null) {
                builder.socketFactory(socketFactory)
            }
            // callTimeout bounds each whole call, which includes connecting, writing and reading,
            // at 60 seconds.
            builder.connectTimeout(60L, TimeUnit.SECONDS)
            builder.readTimeout(60L, TimeUnit.SECONDS)
            builder.callTimeout(60L, TimeUnit.SECONDS)
            builder.writeTimeout(60L, TimeUnit.SECONDS)
            val okHttpClient = builder.build()
            val retrofit = Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(okHttpClient)
                .addConverterFactory(JacksonConverterFactory.create(objectMapper))
                .build()
            val service = retrofit.create(ApiService::class.java)
            return ApiClient(service, baseUrl, objectMapper)
        }
    }

}
