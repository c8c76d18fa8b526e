/*
 * Sealed commands that seek or resize to an integer target, cancel, or finish.
 */
package app.teltador

sealed class ExportCommand {
    class SeekCommand(val target: Int) : ExportCommand()
    class ResizeCommand(val target: Int) : ExportCommand()
    object CancelCommand : ExportCommand()
    object FinishCommand : ExportCommand()
}
