package com.melralin.group;

public enum GroupEventType {
    CalendarEventNew,
    ListCommentPost,
    ListItemNew,
    MemberJoined,
    MemberLeft,
    PictureCommentPost,
    PicturePost;
}
