package exhibitor

import user.BasicUserInfo

/** The exhibitors a person is a member of in an event, each with its forms (of type F). */
data class ExhibitorMembersData<F>(
    val members: List<ExhibitorMember<F>>,
)

/** One membership; a disabled member may not qualify leads. */
data class ExhibitorMember<F>(
    val isEnabled: Boolean,
    val user: ExhibitorMemberUser,
    val forms: List<F>,
)

data class ExhibitorMemberUser(
    val basic: BasicUserInfo,
)
