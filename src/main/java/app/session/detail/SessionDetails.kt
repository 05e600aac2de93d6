package app.session.detail

/**
 * [로직] 세션 정보를 담는 데이터 클래스
 */
data class SessionDetails(val sessionId: String)
