package app.common

typealias AppLog = logging.Logger
