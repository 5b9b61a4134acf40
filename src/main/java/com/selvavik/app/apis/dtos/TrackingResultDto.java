package com.selvavik.app.apis.dtos;

/**
 * Answer to a tracking call; its content is never read.
 */
public class TrackingResultDto extends ApiResponseDto {
}
