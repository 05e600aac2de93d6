/*
 * Builds the ObjectMapper that DeviceModule registers as a singleton. It has the Kotlin module and
 * java.time support and ignores unknown JSON properties. Unknown enum values map to the enum's
 * declared default constant. Parsed dates keep their own offset and are not shifted to the context
 * zone, and null properties are omitted when writing.
 */
package di

import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.datatype.jsr310.JavaTimeModule
import com.fasterxml.jackson.module.kotlin.jacksonMapperBuilder
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object JacksonMapperFactory : (Scope, ParametersHolder) -> ObjectMapper {

    override fun invoke(p1: Scope, p2: ParametersHolder): ObjectMapper {
        val objectMapper = jacksonMapperBuilder()
            .addModule(JavaTimeModule())
            .build()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
            .enable(DeserializationFeature.READ_UNKNOWN_ENUM_VALUES_USING_DEFAULT_VALUE)
            .disable(DeserializationFeature.ADJUST_DATES_TO_CONTEXT_TIME_ZONE)
            .setSerializationInclusion(JsonInclude.Include.NON_NULL)
        return objectMapper
    }
}
