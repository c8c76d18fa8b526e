package app.system

/**
 * Reports device memory as text and CPU counts, which may be null.
 */
interface DeviceSpecs {
    fun getTotalMemory(): String
    fun getCpuCount(): Int?
    fun getOnlineCpuCount(): Int?
    fun getAvailableMemory(): String
}
