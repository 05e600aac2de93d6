/**
 * Stands in for Cloud Firestore's value encoding on this machine: turns what the app writes (maps,
 * lists, numbers, enums, plain objects with getters) into the stored form, and maps stored
 * documents back into objects for DocumentSnapshot.toObject.
 */
package com.google.firebase.firestore

import com.google.firebase.Timestamp
import java.lang.reflect.Field
import java.lang.reflect.Modifier
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.Date

internal object FirestoreValues {

    /**
     * The stored form holds only maps, lists, Long, Double, String, Boolean, Timestamp,
     * DocumentReference and null, as the service does: ints widen to Long, floats to Double.
     */
    fun encode(value: Any?): Any? = when (value) {
        null, is String, is Boolean, is Timestamp, is DocumentReference -> value
        is Long, is Int, is Short, is Byte -> (value as Number).toLong()
        is Double, is Float -> (value as Number).toDouble()
        is Date -> Timestamp(value)
        is Enum<*> -> value.name
        is Map<*, *> -> value.entries.associate { (key, item) -> key.toString() to encode(item) }
        is Collection<*> -> value.map { encode(it) }
        is Array<*> -> value.map { encode(it) }
        else -> encodeObject(value)
    }

    fun encodeDocument(data: Any): Map<String, Any?> {
        @Suppress("UNCHECKED_CAST")
        return encode(data) as? Map<String, Any?>
            ?: throw IllegalArgumentException("Invalid data. Data must be a Map or a custom object, but it was $data")
    }

    // Bean getters name the fields: getTitle() is "title", a boolean isOn() is "on".
    private fun encodeObject(value: Any): Map<String, Any?> {
        val fields = LinkedHashMap<String, Any?>()
        for (method in value.javaClass.methods) {
            if (method.parameterCount != 0 || Modifier.isStatic(method.modifiers) || method.declaringClass == Any::class.java) continue
            val name = method.name
            val property = when {
                name.startsWith("get") && name.length > 3 -> name.substring(3)
                name.startsWith("is") && name.length > 2 && method.returnType == java.lang.Boolean.TYPE -> name.substring(2)
                else -> continue
            }
            fields[property.replaceFirstChar { it.lowercaseChar() }] = encode(method.invoke(value))
        }
        return fields
    }

    /** Copies a stored map, so a snapshot's data can be changed by its reader without touching the store. */
    fun copy(value: Any?): Any? = when (value) {
        is Map<*, *> -> value.entries.associateTo(LinkedHashMap()) { (key, item) -> key.toString() to copy(item) }
        is List<*> -> value.mapTo(ArrayList()) { copy(it) }
        else -> value
    }

    /** Merge keeps stored fields the new data leaves out, also inside nested maps. */
    fun merge(stored: Map<String, Any?>, update: Map<String, Any?>): Map<String, Any?> {
        val result = LinkedHashMap(stored)
        for ((key, value) in update) {
            val old = result[key]
            @Suppress("UNCHECKED_CAST")
            result[key] = if (old is Map<*, *> && value is Map<*, *>) {
                merge(old as Map<String, Any?>, value as Map<String, Any?>)
            } else {
                value
            }
        }
        return result
    }

    /** Update keys are field paths: "a.b" writes b inside the map a. */
    fun update(stored: Map<String, Any?>, fieldPath: String, value: Any?): Map<String, Any?> {
        val head = fieldPath.substringBefore('.')
        val result = LinkedHashMap(stored)
        if (head == fieldPath) {
            result[head] = value
        } else {
            @Suppress("UNCHECKED_CAST")
            val inner = result[head] as? Map<String, Any?> ?: emptyMap()
            result[head] = update(inner, fieldPath.substringAfter('.'), value)
        }
        return result
    }

    fun field(data: Map<String, Any?>?, fieldPath: String): Any? =
        fieldPath.split('.').fold(data as Any?) { node, key -> (node as? Map<*, *>)?.get(key) }

    /** Numbers compare by value, so a stored 1L matches 1 or 1.0 in a query. */
    fun same(a: Any?, b: Any?): Boolean =
        if (a is Number && b is Number) a.toDouble() == b.toDouble() else a == b

    /**
     * Builds an instance of type from stored fields: through a no-argument constructor and its
     * fields, or else through the constructor that takes every field in declaration order (as a
     * Kotlin data class has).
     */
    fun decode(value: Any?, type: Type): Any? {
        val raw = (if (type is ParameterizedType) type.rawType else type) as? Class<*> ?: return value
        if (value == null) return null
        return when {
            raw == Any::class.java -> value
            raw == String::class.java -> value.toString()
            raw == java.lang.Long.TYPE || raw == java.lang.Long::class.java -> (value as Number).toLong()
            raw == Integer.TYPE || raw == Integer::class.java -> (value as Number).toInt()
            raw == java.lang.Double.TYPE || raw == java.lang.Double::class.java -> (value as Number).toDouble()
            raw == java.lang.Float.TYPE || raw == java.lang.Float::class.java -> (value as Number).toFloat()
            raw == java.lang.Boolean.TYPE || raw == java.lang.Boolean::class.java -> value as Boolean
            raw == Date::class.java -> (value as Timestamp).toDate()
            raw.isEnum -> raw.enumConstants.first { (it as Enum<*>).name == value }
            List::class.java.isAssignableFrom(raw) || Collection::class.java.isAssignableFrom(raw) ->
                (value as List<*>).map { decode(it, argument(type, 0)) }
            Map::class.java.isAssignableFrom(raw) ->
                (value as Map<*, *>).entries.associate { (key, item) -> key to decode(item, argument(type, 1)) }
            raw.isInstance(value) && value !is Map<*, *> -> value
            value is Map<*, *> -> decodeObject(value, raw)
            else -> throw RuntimeException("Could not deserialize $value to ${raw.name}")
        }
    }

    private fun argument(type: Type, index: Int): Type =
        (type as? ParameterizedType)?.actualTypeArguments?.get(index) ?: Any::class.java

    private fun decodeObject(data: Map<*, *>, raw: Class<*>): Any {
        val fields = generateSequence<Class<*>>(raw) { it.superclass }
            .takeWhile { it != Any::class.java }
            .toList()
            .reversed()
            .flatMap { it.declaredFields.toList() }
            .filter { !Modifier.isStatic(it.modifiers) && !Modifier.isTransient(it.modifiers) }
        val noArgs = raw.declaredConstructors.firstOrNull { it.parameterCount == 0 }
        if (noArgs != null) {
            noArgs.isAccessible = true
            val instance = noArgs.newInstance()
            for (field in fields) {
                if (data.containsKey(field.name)) set(instance, field, decode(data[field.name], field.genericType))
            }
            return instance
        }
        val constructor = raw.declaredConstructors.firstOrNull { it.parameterCount == fields.size }
            ?: throw RuntimeException("Class ${raw.name} does not define a no-argument constructor")
        constructor.isAccessible = true
        return constructor.newInstance(*fields.map { decode(data[it.name], it.genericType) }.toTypedArray())
    }

    private fun set(instance: Any, field: Field, value: Any?) {
        val setter = instance.javaClass.methods.firstOrNull {
            it.name == "set" + field.name.replaceFirstChar { c -> c.uppercaseChar() } && it.parameterCount == 1
        }
        if (setter != null) {
            setter.invoke(instance, value)
        } else {
            field.isAccessible = true
            field.set(instance, value)
        }
    }
}
