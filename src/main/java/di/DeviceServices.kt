/*
 * The enum constants serve as Koin definitions and resolve from the calling scope. OBJECT_MAPPER
 * wraps the scope's ObjectMapper in a JsonDeserializer2. BASE_URL builds a Retrofit whose base URL
 * is the String qualified DEVICE_BASE_URL, which must be resolvable from that scope.
 */
package di

import app.common.JsonDeserializer2
import com.fasterxml.jackson.databind.ObjectMapper
import retrofit2.Retrofit
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.StringQualifier
import org.koin.core.scope.Scope

enum class DeviceServices : (Scope, ParametersHolder) -> Any {
    OBJECT_MAPPER {
        override fun invoke(p1: Scope, p2: ParametersHolder): Any {
            return JsonDeserializer2(
                p1.get<ObjectMapper>(),
            )
        }
    },
    BASE_URL {
        override fun invoke(p1: Scope, p2: ParametersHolder): Any {
            val baseUrl = p1.get<String>(qualifier = StringQualifier("DEVICE_BASE_URL"))
            val builder = Retrofit.Builder()
            builder.baseUrl(baseUrl)
            return builder.build()
        }
    }
}
