package app.io

/**
 * Holds no members or state.
 */
class FileUtils
