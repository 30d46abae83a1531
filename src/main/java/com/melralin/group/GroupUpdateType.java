package com.melralin.group;

public enum GroupUpdateType {
    CalendarEventChange,
    CalendarEventNew,
    ListCommentPost,
    ListItemChange,
    ListItemCompleted,
    ListItemDeleted,
    ListItemNew,
    MemberJoined,
    MemberLeft,
    PictureCaptionChange,
    PictureCommentPost,
    PictureLike,
    PicturePost;
}
