// Stand-in for FML's IModBusEvent: marks the events posted on the mod bus (not its code).
package net.neoforged.fml.event;

public interface IModBusEvent {
}
