/*
 * The enum constants act as Koin DSL lambdas. DEVICE adds a singleton ObjectMapper and a
 * JsonDeserializer2 to a module, then declares the DEVICE_SCOPE scope with NETWORKING as its body.
 * NETWORKING declares the scoped Retrofit under DEVICE_NETWORKING.
 */
package di

import app.common.JsonDeserializer2
import com.fasterxml.jackson.databind.ObjectMapper
import retrofit2.Retrofit
import org.koin.core.definition.Definition
import org.koin.core.module.Module
import org.koin.core.qualifier.StringQualifier
import org.koin.dsl.ScopeDSL

@Suppress("UNCHECKED_CAST")
enum class DeviceModule : (Any) -> Unit {

    NETWORKING {
        override fun invoke(p1: Any) {
            // Each constant casts its argument to the receiver it needs, so passing the wrong
            // receiver throws ClassCastException.
            val module = p1 as ScopeDSL
            module.scoped<Retrofit>(
                StringQualifier("DEVICE_NETWORKING"),
                DeviceServices.BASE_URL as Definition<Retrofit>
            )
        }
    },
    DEVICE {
        override fun invoke(p1: Any) {
            val module = p1 as Module
            module.single<ObjectMapper>(definition = JacksonMapperFactory)
            module.single<JsonDeserializer2>(
                definition = DeviceServices.OBJECT_MAPPER as Definition<JsonDeserializer2>
            )
            // The Retrofit from NETWORKING is scoped, so each DEVICE_SCOPE instance gets its own.
            module.scope(StringQualifier("DEVICE_SCOPE"), NETWORKING)
        }
    }
}
