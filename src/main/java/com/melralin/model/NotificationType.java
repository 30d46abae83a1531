package com.melralin.model;

public enum NotificationType {
    Avatar,
    CommentOnComments,
    CommentOnPost,
    FavoriteChannelPost,
    PersonalMessage,
    Protected;
}
