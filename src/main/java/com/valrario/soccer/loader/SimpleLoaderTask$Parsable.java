package com.valrario.soccer.loader;
