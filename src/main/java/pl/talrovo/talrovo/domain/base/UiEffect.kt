/*
 * Declares UiEffect, a marker interface with no members.
 */
package pl.talrovo.talrovo.domain.base

interface UiEffect
