/*
 * Holds an available-speaker row, keeping its binding for later binds.
 */
package app.core

import app.ui.binding.ItemCreator

internal class AvailableSpeakerViewHolder(
  val binding: ItemCreator) : MultiRoomViewHolder(binding.root)
