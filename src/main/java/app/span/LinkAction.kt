package app.span

import app.common.ClickableLinkSpan

/** A clickable part of a text, made with app.text.linkAction. */
typealias LinkAction = ClickableLinkSpan
